// Stand-in for Firestore's util.Logger: debug (1) and warning (2) messages to android.util.Log.
package logging;

import android.util.Log;

public final class Logger {
    /** the lowest level logged: warnings, as Firestore's default */
    public static volatile int logLevel = 2;

    private Logger() {
    }

    public static boolean isDebugEnabled() {
        return logLevel <= 1;
    }

    public static void log(String tag, String format, int level, Object... args) {
        if (level < logLevel) {
            return;
        }
        // Names Firestore here, where the SDK prefix holds its version.
        String message = "(" + "Firestore" + ") [" + tag + "]: " + String.format(format, args);
        if (level >= 2) {
            Log.w("Firestore", message);
        } else {
            Log.d("Firestore", message);
        }
    }
}
