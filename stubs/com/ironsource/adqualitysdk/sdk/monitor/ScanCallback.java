// Stand-in for the Ad Quality SDK's callback run on every scan of the windows.
package com.ironsource.adqualitysdk.sdk.monitor;

public interface ScanCallback {
    void onScan();
}
