// Stand-in for Firestore's core.Target as an aggregate query builds it (app.dispatch2.PlaybackRunnable).
package app.dispatch2;

public class PlaybackRunnable {
    public final Object query;

    public PlaybackRunnable(Object query) {
        this.query = query;
    }
}
