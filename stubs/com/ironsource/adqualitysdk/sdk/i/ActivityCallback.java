// Stand-in for the Ad Quality SDK's app foreground/background listener.
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;

interface ActivityCallback {
    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
