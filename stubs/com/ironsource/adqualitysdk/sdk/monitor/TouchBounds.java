// Stand-in for the Ad Quality SDK's check that a touch lies on the screen.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class TouchBounds {
    private TouchBounds() {
    }

    public static boolean contains(int x, int y) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return x >= 0 && y >= 0 && x < metrics.widthPixels && y < metrics.heightPixels;
    }
}
