// Stand-in for ExoPlayer's DefaultAnalyticsCollector (analytics.AnalyticsCollector; app.media.analytics.AnalyticsCollector
// points here): keeps the events sent to it.
package analytics;

import java.util.ArrayList;
import java.util.List;

import app.media.drmevent.DrmEventListener;
import app.media.source.MediaPeriodId;
import app.media.tracker.MediaPeriodQueueTracker;

public class AnalyticsCollector implements DrmEventListener {
    /** AnalyticsListener.EventTime: when an event happened. */
    public static final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    public Object player;
    public final MediaPeriodQueueTracker queueTracker = new MediaPeriodQueueTracker();
    /** the events sent, as (event flag, event) pairs */
    public final List<Object[]> events = new ArrayList<>();

    public EventTime createEventTime() {
        return new EventTime(android.os.SystemClock.elapsedRealtime());
    }

    public void sendEvent(EventTime eventTime, int eventFlag, Object event) {
        // This stub drops the event time and calls no listener. ExoPlayer's collector passes each
        // event on to its listeners.
        events.add(new Object[] {eventFlag, event});
    }

    @Override
    public void onDrmSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId, int state) {
        sendEvent(createEventTime(), 1022, state);
    }

    @Override
    public void onSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
        sendEvent(createEventTime(), 1024, error);
    }
}
