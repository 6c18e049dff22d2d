// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Z0_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import android.animation.ValueAnimator;
import android.view.View;

public class Z0_2 {
    public static void a(I7_2 target, View view, ValueAnimator animator) {
    }

    public static void b(I7_2 target, View view, ValueAnimator animator) {
    }
}
