// Stand-in for a Flutter plugin's event channel owner (merged under app.media.drm): its channel holds the sink.
package app.media.drm;

public class EventSinkOwner {
    public static class Channel {
        public Object sink;
    }

    public final Channel channel = new Channel();
}
