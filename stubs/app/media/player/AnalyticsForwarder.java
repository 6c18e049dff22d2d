// Stand-in for ExoPlayer's analytics forwarder (app.media.player.AnalyticsForwarder): the collector it forwards to.
package app.media.player;

import analytics.AnalyticsCollector;

public class AnalyticsForwarder {
    public final AnalyticsCollector analyticsCollector;

    public AnalyticsForwarder(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
