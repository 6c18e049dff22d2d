// Stand-in for the Ad Quality SDK's listener of the messages a tracked WebView's page sends.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.webkit.WebView;

public interface LayoutListener {
    void onMessage(WebView view, String message);
}
