// Stand-in for the Ad Quality SDK's window watcher: runs its scan callbacks on the main thread now and every second.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class ViewMonitor {
    private static final long SCAN_INTERVAL_MS = 1000L;
    private static ViewMonitor instance;
    private final List<ScanCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            List<ScanCallback> current;
            synchronized (ViewMonitor.this) {
                current = new ArrayList<>(callbacks);
            }
            for (ScanCallback callback : current) {
                callback.onScan();
            }
            synchronized (ViewMonitor.this) {
                if (!callbacks.isEmpty()) {
                    handler.postDelayed(this, SCAN_INTERVAL_MS);
                }
            }
        }
    };

    private ViewMonitor() {
    }

    public static synchronized ViewMonitor getInstance() {
        if (instance == null) {
            instance = new ViewMonitor();
        }
        return instance;
    }

    public synchronized void addCallback(ScanCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public synchronized void removeCallback(ScanCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            handler.removeCallbacks(scan);
        }
    }
}
