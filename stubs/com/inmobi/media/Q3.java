// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Q3: the ad view's touch handlers; no ad is shown, so they leave every touch to the view.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class Q3 {
    public static boolean a(Q3 target, View view, MotionEvent event) { return false; }

    public static boolean b(Q3 target, View view, MotionEvent event) { return false; }

    public static boolean c(Q3 target, View view, MotionEvent event) { return false; }

    public static boolean d(Q3 target, View view, MotionEvent event) { return false; }
}
