// Stand-in for the Ad Quality SDK's view access: the root views of the app's windows, and touch listeners on views.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ViewScanner {
    private ViewScanner() {
    }

    // The root view of every window the app has open, read from the window manager (main thread).
    public static List<View> scanViews() {
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = globalClass.getMethod("getInstance").invoke(null);
            Field viewsField = globalClass.getDeclaredField("mViews");
            viewsField.setAccessible(true);
            Field lockField = globalClass.getDeclaredField("mLock");
            lockField.setAccessible(true);
            synchronized (lockField.get(global)) {
                return new ArrayList<>((List<View>) viewsField.get(global));
            }
        } catch (Exception e) {
            ErrorReporter.report("ViewScanner", "cannot read the window views", e, false);
            return new ArrayList<>();
        }
    }

    // Puts listener in front of the view's own touch listener.
    public static void scan(View view, TouchGroup.TouchListener listener) {
        View.OnTouchListener previous = currentTouchListener(view);
        if (previous instanceof TouchGroup) {
            previous = ((TouchGroup) previous).getPrevious();
        }
        view.setOnTouchListener(new TouchGroup(previous, listener));
    }

    private static View.OnTouchListener currentTouchListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field touchField = info.getClass().getDeclaredField("mOnTouchListener");
            touchField.setAccessible(true);
            return (View.OnTouchListener) touchField.get(info);
        } catch (Exception e) {
            return null;
        }
    }
}
