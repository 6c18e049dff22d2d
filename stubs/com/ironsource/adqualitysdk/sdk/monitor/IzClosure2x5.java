// Stand-in for the Ad Quality SDK's main-thread step of the connectivity receiver: broadcast saying there is no connectivity.
package com.ironsource.adqualitysdk.sdk.monitor;

final class IzClosure2x5 extends SafeTask {
    private final ConnectionTask task;

    IzClosure2x5(ConnectionTask task) {
        this.task = task;
    }

    @Override
    public void execute() {
        task.connectivityReceiver.visitListeners();
        ConnectivityReceiver.updateConnected(task.connectivityReceiver, false);
    }
}
