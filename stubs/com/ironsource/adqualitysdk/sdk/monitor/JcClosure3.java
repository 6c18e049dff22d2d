// Stand-in for the Ad Quality SDK's task that stops a scan callback.
package com.ironsource.adqualitysdk.sdk.monitor;

final class JcClosure3 extends SafeTask {
    private final ViewMonitor monitor;
    private final ScanCallback callback;

    JcClosure3(ViewMonitor monitor, ScanCallback callback) {
        this.monitor = monitor;
        this.callback = callback;
    }

    @Override
    public void execute() {
        monitor.removeCallback(callback);
    }
}
