// Stand-in for the Ad Quality SDK's view visibility check.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isVisible(View view) {
        return view.isAttachedToWindow() && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }
}
