// Stand-in for the Ad Quality SDK's callback a script command answers through.
package com.ironsource.adqualitysdk.sdk.monitor;

public interface AdCallback {
    void onResult(Object result);
}
