// Stand-in for androidx.fragment's transition helper (obfuscated as z0): the epicenter of a view.
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

public final class z0 {
    private z0() {
    }

    /** getBoundsOnScreen(view, rect) */
    public static void g(View view, Rect rect) {
        if (view.isAttachedToWindow()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
    }
}
