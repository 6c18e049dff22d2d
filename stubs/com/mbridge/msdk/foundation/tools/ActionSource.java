// Stand-in for the Mintegral SDK's logger.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class ActionSource {
    private ActionSource() {
    }

    public static void d(String tag, String message) { Log.d(tag, message); }

    public static void debug(String tag, String message) { Log.d(tag, message); }

    public static void i(String tag, String message) { Log.i(tag, message); }

    public static void info(String tag, String message) { Log.i(tag, message); }

    public static void e(String tag, String message) { Log.e(tag, message); }
}
