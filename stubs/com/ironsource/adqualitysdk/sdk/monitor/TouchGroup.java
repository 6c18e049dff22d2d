// Stand-in for the Ad Quality SDK's touch listener that shows touches to the SDK, then to the view's own listener.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.MotionEvent;
import android.view.View;

public final class TouchGroup implements View.OnTouchListener {
    private final View.OnTouchListener previous;
    private final TouchListener listener;

    public TouchGroup(View.OnTouchListener previous, TouchListener listener) {
        this.previous = previous;
        this.listener = listener;
    }

    public View.OnTouchListener getPrevious() {
        return previous;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        listener.onTouch(this, view, event);
        return previous != null && previous.onTouch(view, event);
    }

    public interface TouchListener {
        boolean onTouch(TouchGroup touchGroup, View view, MotionEvent event);
    }
}
