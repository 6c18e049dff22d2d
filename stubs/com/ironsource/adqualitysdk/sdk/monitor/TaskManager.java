// Stand-in for the Ad Quality SDK's scheduler of timing tasks, which also keeps the trusted time.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.SystemClock;

public final class TaskManager {
    private static TaskManager instance;
    private long trustedOffset;
    private boolean synced;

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

    // Records a trusted time (e.g. a server's clock) against the uptime.
    public synchronized void sync(long trustedTime) {
        trustedOffset = trustedTime - SystemClock.elapsedRealtime();
        synced = true;
    }

    public synchronized TaskState getCurrentState() {
        long uptime = SystemClock.elapsedRealtime();
        return new TaskState(synced ? uptime + trustedOffset : 0L, System.currentTimeMillis(), uptime);
    }
}
