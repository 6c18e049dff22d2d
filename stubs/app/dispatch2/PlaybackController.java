// Stand-in for Firestore's core.Query (app.dispatch2.PlaybackController): its target, built once and kept.
package app.dispatch2;

public class PlaybackController {
    public final Object source;
    public PlaybackRunnable cached;

    public PlaybackController(Object source) {
        this.source = source;
    }

    /** toAggregateTarget */
    public PlaybackRunnable build(Object source) {
        return new PlaybackRunnable(source);
    }
}
