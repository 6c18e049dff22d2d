// Stand-in for the Ad Quality SDK's task runner: one worker thread for its own work, the main thread for UI work.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "IronSourceAdQuality");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler mainHandler;

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        WORKER.execute(task);
    }

    public static void submit(Runnable task) {
        WORKER.execute(task);
    }

    public static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
