// Stand-in for androidx.media2.common.MediaItem: metadata with start and end positions and metadata listeners.
package androidx.media2.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class MediaItem {
    /**
     * Public and settable here; the library's setMetadata also notifies the registered listeners,
     * which nothing in this stub does.
     */
    public MediaMetadata metadata;
    public final long startPosition;
    public final long endPosition;
    public final List<Object[]> listeners = new ArrayList<>();

    public MediaItem(MediaMetadata metadata, long startPosition, long endPosition) {
        this.metadata = metadata;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    /** getMetadata() */
    public MediaMetadata m() {
        return metadata;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    /** addOnMetadataChangedListener(executor, listener) */
    public void k(Executor executor, Object listener) {
        synchronized (listeners) {
            listeners.add(new Object[]{executor, listener});
        }
    }

    /** removeOnMetadataChangedListener(listener) */
    public void n(Object listener) {
        synchronized (listeners) {
            listeners.removeIf(pair -> pair[1] == listener);
        }
    }
}
