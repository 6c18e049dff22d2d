// Stand-in for ExoPlayer's DefaultAnalyticsCollector.MediaPeriodQueueTracker: the queue of media periods and which is current.
package app.media.tracker;

import com.google.common.collect.ImmutableList;

import app.media.common.TimelinePeriod;
import app.media.source.MediaPeriodId;

public class MediaPeriodQueueTracker {
    public Object queue = ImmutableList.of();
    public Object playingPeriodId;
    public MediaPeriodId readingPeriodId;
    public MediaPeriodId currentPeriodId;
    public Object period = new TimelinePeriod();
    public Object timeline;

    /** The period playing now: the queue's playing period while the queue has any. */
    public static MediaPeriodId findCurrentPeriodId(Object player, ImmutableList<?> queue, MediaPeriodId playingPeriodId,
            TimelinePeriod period) {
        // Ignores player and period, which ExoPlayer matches against the queue.
        return queue.isEmpty() ? null : playingPeriodId;
    }

    public void updateTimelines(Object timeline) {
        this.timeline = timeline;
    }
}
