// Stand-in for the Ad Quality SDK's main-thread step of the connectivity receiver: network connected.
package com.ironsource.adqualitysdk.sdk.monitor;

final class IzClosure2x4 extends SafeTask {
    private final ConnectionTask task;

    IzClosure2x4(ConnectionTask task) {
        this.task = task;
    }

    @Override
    public void execute() {
        ConnectivityReceiver.updateConnected(task.connectivityReceiver, true);
        task.connectivityReceiver.drainListeners();
    }
}
