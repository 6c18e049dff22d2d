// Stand-in for the Ad Quality SDK's main-thread task that lays the overlay over a view group.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class ProbeAttachTask extends SafeTask {
    private final ViewGroup group;
    private final RelativeLayout overlay;
    private final View.OnLayoutChangeListener layoutListener;

    ProbeAttachTask(ViewGroup group, RelativeLayout overlay, View.OnLayoutChangeListener layoutListener) {
        this.group = group;
        this.overlay = overlay;
        this.layoutListener = layoutListener;
    }

    @Override
    public void execute() {
        group.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        group.removeOnLayoutChangeListener(layoutListener);
        group.addOnLayoutChangeListener(layoutListener);
    }
}
