// Stand-in for an image/media loading library's fetcher of a kept request (plain).
package bridge;

import media.MediaRequest;

public class MediaBridgeI {
    public final MediaRequest request;

    public MediaBridgeI(MediaRequest request) {
        this.request = request;
    }
}
