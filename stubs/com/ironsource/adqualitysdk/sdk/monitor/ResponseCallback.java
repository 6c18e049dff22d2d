// Stand-in for the Ad Quality SDK's callback that receives a configuration.
package com.ironsource.adqualitysdk.sdk.monitor;

public interface ResponseCallback {
    void onResponse(String key, String response);
}
