// Stand-in for the Ad Quality SDK's task runner (its worker thread).
package com.ironsource.adqualitysdk.sdk.i;

final class TaskExecutor {
    private TaskExecutor() {
    }

    static void execute(Runnable task) {
        com.ironsource.adqualitysdk.sdk.monitor.TaskExecutor.execute(task);
    }
}
