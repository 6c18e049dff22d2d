// Stand-in for the Ad Quality SDK's pending-event counter: tells its listener how many events wait.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class ChangeTracker {
    private final Listener listener;
    private int size;

    public ChangeTracker(Listener listener) {
        this.listener = listener;
    }

    public void added() {
        int current;
        synchronized (this) {
            current = ++size;
        }
        listener.onDelayElapsed(current);
    }

    public synchronized void cleared() {
        size = 0;
    }

    public interface Listener {
        void onDelayElapsed(int size);
    }
}
