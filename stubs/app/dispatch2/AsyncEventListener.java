// Stand-in for Firestore's core.AsyncEventListener: passes events on until muted.
package app.dispatch2;

import app.media.drm.StatusException;

public class AsyncEventListener<T> {
    /** Firestore's EventListener. */
    public interface EventListener<T> {
        void onEvent(T value, StatusException error);
    }

    public final EventListener<T> eventListener;
    public volatile boolean muted;

    public AsyncEventListener(EventListener<T> eventListener) {
        this.eventListener = eventListener;
    }
}
