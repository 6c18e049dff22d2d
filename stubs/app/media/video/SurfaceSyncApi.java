// Stand-in for ExoPlayer's API 34 SurfaceSyncGroup helper (app.media.video.SurfaceSyncApi), over the platform class.
package app.media.video;

import android.window.SurfaceSyncGroup;

public final class SurfaceSyncApi {
    private SurfaceSyncApi() {
    }

    public static SurfaceSyncGroup createSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
