// Stand-in for an ExoPlayer analytics event (app.media.analytics.AnalyticsEvent): its time, format and kind.
package app.media.analytics;

import analytics.AnalyticsCollector;
import app.media.common.Format;
import app.media.player.DecoderReuseEvaluation;

public final class AnalyticsEvent {
    public final AnalyticsCollector.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation reuseEvaluation;
    public final int kind;

    public AnalyticsEvent(AnalyticsCollector.EventTime eventTime, Format format, DecoderReuseEvaluation reuseEvaluation, int kind) {
        this.eventTime = eventTime;
        this.format = format;
        this.reuseEvaluation = reuseEvaluation;
        this.kind = kind;
    }
}
