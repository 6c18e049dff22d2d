// Stand-in for the Ad Quality SDK's lookup of the activity a view belongs to.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    // The activity in the view's context chain; a window's decor view is asked through its children.
    public static Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        Activity activity = fromContext(view.getContext());
        if (activity == null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount() && activity == null; i++) {
                activity = findActivity(group.getChildAt(i));
            }
        }
        return activity;
    }

    private static Activity fromContext(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
