// Stand-in for an ExoPlayer listener that hands its events to a delegate (app.media.tracker.DelegatingListener).
package app.media.tracker;

public class DelegatingListener {
    public final Object delegate;

    public DelegatingListener(Object delegate) {
        this.delegate = delegate;
    }
}
