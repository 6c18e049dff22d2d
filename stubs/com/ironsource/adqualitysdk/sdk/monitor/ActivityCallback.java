// Stand-in for the Ad Quality SDK's activity pause/resume listener.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
