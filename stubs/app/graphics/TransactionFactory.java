// Stand-in for a SurfaceControl.Transaction factory (app.graphics.TransactionFactory).
package app.graphics;

import android.view.SurfaceControl;

public final class TransactionFactory {
    private TransactionFactory() {
    }

    public static SurfaceControl.Transaction create() {
        return new SurfaceControl.Transaction();
    }
}
