// Stand-in for ExoPlayer's util.Log and Assertions (util.MediaLog).
package util;

import android.util.Log;

public final class MediaLog {
    private MediaLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void report(String tag, String message) {
        Log.e(tag, message);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
