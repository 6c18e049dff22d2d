// Stand-in for the Ad Quality SDK's dispatcher of activity events to its worker thread.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class TaskDispatcher {
    private TaskDispatcher() {
    }

    public static void dispatch(Runnable task) {
        TaskExecutor.execute(task);
    }
}
