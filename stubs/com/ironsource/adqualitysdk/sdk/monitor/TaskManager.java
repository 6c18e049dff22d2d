// Stand-in for the Ad Quality SDK's scheduler of timing tasks and its clock snapshot.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.SystemClock;

public final class TaskManager {
    private static TaskManager instance;

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    // Runs the task on the worker thread; what it throws is reported.
    public void schedule(Task2 task) {
        TaskExecutor.execute(() -> {
            try {
                task.run();
            } catch (Throwable thrown) {
                ErrorReporter.report("TaskManager", task.getClass().getName() + " failed", thrown, false);
            }
        });
    }

    public synchronized TaskState getCurrentState() {
        long uptime = SystemClock.elapsedRealtime();
        // No trusted clock (the backend's) is had here: the reference time is 0, "never synced".
        return new TaskState(0L, System.currentTimeMillis(), uptime);
    }
}
