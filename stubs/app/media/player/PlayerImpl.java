// Stand-in for ExoPlayer's ExoPlayerImpl (app.media.player.PlayerImpl): its analytics collector and timeline.
package app.media.player;

import analytics.AnalyticsCollector;

public class PlayerImpl {
    /** ExoPlayerImpl.ComponentListener: the player's listener for its renderers. */
    public static class ComponentListener {
        public final PlayerImpl player;

        public ComponentListener(PlayerImpl player) {
            this.player = player;
        }
    }

    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector();
    public Object currentTimeline;

    public Object getCurrentTimeline() {
        return currentTimeline;
    }
}
