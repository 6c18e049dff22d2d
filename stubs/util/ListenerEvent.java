// Stand-in for ExoPlayer's ListenerSet.Event (util.ListenerEvent).
package util;

public interface ListenerEvent {
    void invoke(Object listener);
}
