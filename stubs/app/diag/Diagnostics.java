// Stand-in for ExoPlayer's Log.w with a value (app.diag.Diagnostics).
package app.diag;

import android.util.Log;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void warn(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
