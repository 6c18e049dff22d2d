// Stand-in for an image/media loading library's fetcher of a request that is not kept (plain).
package bridge;

import media.MediaRequest;

public class MediaBridge {
    public final MediaRequest request;

    public MediaBridge(MediaRequest request) {
        this.request = request;
    }
}
