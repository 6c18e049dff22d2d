// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.n0: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import android.app.Activity;
import android.view.View;

public class n0 {
    public static void a(n0 target, Activity activity, long timestamp, boolean flag, La listener) {
    }

    public static void a(n0 target, View view, long timestamp, boolean flag, La listener) {
    }
}
