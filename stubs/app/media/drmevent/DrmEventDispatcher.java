// Stand-in for ExoPlayer's DrmSessionEventListener.EventDispatcher (app.media.drmevent.DrmEventDispatcher;
// drm.DrmEventDispatcher points here): the window and period its events are for.
package app.media.drmevent;

import app.media.source.MediaPeriodId;

public class DrmEventDispatcher {
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public DrmEventDispatcher(int windowIndex, MediaPeriodId mediaPeriodId) {
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
