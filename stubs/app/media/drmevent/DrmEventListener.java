// Stand-in for ExoPlayer's DrmSessionEventListener (app.media.drmevent.DrmEventListener; drm.DrmSessionEventListener points here).
package app.media.drmevent;

import app.media.source.MediaPeriodId;

public interface DrmEventListener {
    void onDrmSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId, int state);

    void onSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error);
}
