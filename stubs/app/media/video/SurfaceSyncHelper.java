// Stand-in for ExoPlayer's SurfaceView sync helper (app.media.video.SurfaceSyncHelper): the sync group in progress.
package app.media.video;

import android.window.SurfaceSyncGroup;

public class SurfaceSyncHelper {
    public SurfaceSyncGroup syncGroup;
}
