/*
 * Keeps a process-wide list of views reported by ViewScanner and tells listeners when views appear
 * or disappear. On each scan, scanCallback diffs the new scan against visibleViews, using
 * previousViews as scratch space, and dispatches added and removed events. Adding a listener
 * submits JcClosure4 with ViewMonitor and the callback, then replays the current views to that
 * listener. Removing the last listener submits JcClosure3 with the same pair.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewTracker {

    private ScanCallback scanCallback;
    private static ViewTracker instance;
    private List<View> visibleViews;
    /**
     * Scratch list that is empty between scans. During a diff it ends up holding the views missing
     * from the latest scan.
     */
    private List<View> previousViews;
    /**
     * An ArrayList, so a listener added twice receives every event twice, and each removeListener
     * call drops one copy.
     */
    private List<ViewChangeListener> listeners;

    private ViewTracker() {
        visibleViews = new ArrayList<>();
        listeners = new ArrayList<>();
        previousViews = new ArrayList<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScan() {
                final List<View> scannedViews = ViewScanner.scanViews();
                // Trace: visible [A,B], scan [B,C]. previous starts as [A,B]. B is struck out. C
                // is new, so it is added and reported. A is left in previous, so it is removed
                // from visible and reported.
                previousViews.clear();
                previousViews.addAll(visibleViews);
                for (int i = 0; i < scannedViews.size(); i++) {
                    final View view = scannedViews.get(i);
                    previousViews.remove(view);
                    // This check stops a view that is already visible, or listed twice in one
                    // scan, from being dispatched again.
                    if (!visibleViews.contains(view)) {
                        visibleViews.add(view);
                        dispatchAdded(ViewTracker.this, view);
                    }
                }
                for (int i = 0; i < previousViews.size(); i++) {
                    final View view = previousViews.get(i);
                    visibleViews.remove(view);
                    dispatchRemoved(ViewTracker.this, view);
                }
                // Cleared so the scratch list does not hold views until the next scan.
                previousViews.clear();

            }
        };
    }

    /**
     * The loop runs over the live list under the tracker lock. A listener that calls addListener
     * or removeListener from its callback changes the list mid-loop and throws
     * ConcurrentModificationException.
     */
    private synchronized void notifyAdded(View view) {
        for (ViewChangeListener listener : listeners) {
            listener.onViewAdded(view);
        }
    }

    private synchronized void notifyRemoved(View view) {
        for (ViewChangeListener listener : listeners) {
            listener.onViewRemoved(view);
        }
    }

    public static synchronized ViewTracker getInstance() {
        if (instance == null) {
            instance = new ViewTracker();
        }

        return instance;
    }

    public final void removeListener(ViewChangeListener listener) {
        synchronized (this) {
            listeners.remove(listener);
            // Only the removal that empties the list submits JcClosure3, and it does so while the
            // tracker lock is held.
            if (listeners.size() == 0) {
                final ViewMonitor viewMonitor = ViewMonitor.getInstance();
                final ScanCallback callback = scanCallback;
                TaskExecutor.submit(new JcClosure3(viewMonitor, callback));
            }
        }
    }

    public final void addListener(final ViewChangeListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }

        // The submit happens outside the lock and runs on every addListener call, not only on the
        // first one.
        final ViewMonitor viewMonitor = ViewMonitor.getInstance();
        final ScanCallback callback = scanCallback;
        TaskExecutor.submit(new JcClosure4(viewMonitor, callback));
        // Only the new listener gets the replay. The replay iterates the live visibleViews list
        // when the posted task runs.
        TaskExecutor.post(new SafeTask() {
            @Override
            public void execute() {
                for (View view : visibleViews) {
                    listener.onViewAdded(view);
                }
            }
        });
    }

    public static void dispatchAdded(ViewTracker viewTracker, View view) {
        viewTracker.notifyAdded(view);
    }

    public static void dispatchRemoved(ViewTracker viewTracker, View view) {
        viewTracker.notifyRemoved(view);
    }

    /**
     * Returns the live field rather than a copy, so callers see and can change the tracker's
     * state.
     */
    public static List getPreviousViews(ViewTracker viewTracker) {
        return viewTracker.previousViews;
    }

    public static List getVisibleViews(ViewTracker viewTracker) {
        return viewTracker.visibleViews;
    }

}
