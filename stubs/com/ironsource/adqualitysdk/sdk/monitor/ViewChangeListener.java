// Stand-in for the Ad Quality SDK's listener of windows' root views appearing and going.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.View;

public interface ViewChangeListener {
    void onViewAdded(View view);

    void onViewRemoved(View view);
}
