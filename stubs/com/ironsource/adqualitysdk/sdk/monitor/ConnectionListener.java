// Stand-in for the Ad Quality SDK's listener told when the network comes back.
package com.ironsource.adqualitysdk.sdk.monitor;

public interface ConnectionListener {
    void onChanged();
}
