// Stand-in for the Ad Quality SDK's invisible overlay that sees the touches going to the views under it.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class ProbeView extends RelativeLayout {
    private final TouchTracker tracker;

    public ProbeView(TouchTracker tracker, Context context) {
        super(context);
        this.tracker = tracker;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        TouchTracker.dispatchTouch(tracker, event);
        return super.dispatchTouchEvent(event);
    }
}
