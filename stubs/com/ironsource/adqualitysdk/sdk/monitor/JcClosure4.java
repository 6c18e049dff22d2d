// Stand-in for the Ad Quality SDK's task that starts a scan callback.
package com.ironsource.adqualitysdk.sdk.monitor;

final class JcClosure4 extends SafeTask {
    private final ViewMonitor monitor;
    private final ScanCallback callback;

    JcClosure4(ViewMonitor monitor, ScanCallback callback) {
        this.monitor = monitor;
        this.callback = callback;
    }

    @Override
    public void execute() {
        monitor.addCallback(callback);
    }
}
