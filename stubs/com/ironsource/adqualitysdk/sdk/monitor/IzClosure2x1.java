// Stand-in for the Ad Quality SDK's main-thread step of the connectivity receiver: network lost.
package com.ironsource.adqualitysdk.sdk.monitor;

final class IzClosure2x1 extends SafeTask {
    private final ConnectionTask task;

    IzClosure2x1(ConnectionTask task) {
        this.task = task;
    }

    @Override
    public void execute() {
        ConnectivityReceiver.updateConnected(task.connectivityReceiver, false);
        task.connectivityReceiver.visitListeners();
    }
}
