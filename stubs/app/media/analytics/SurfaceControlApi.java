// Stand-in for ExoPlayer's API 34 surface-control helper (app.media.analytics.SurfaceControlApi), over the platform call.
package app.media.analytics;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public final class SurfaceControlApi {
    private SurfaceControlApi() {
    }

    public static void applyTransactionOnDraw(AttachedSurfaceControl rootSurfaceControl, SurfaceControl.Transaction transaction) {
        rootSurfaceControl.applyTransactionOnDraw(transaction);
    }
}
