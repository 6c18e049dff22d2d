// Stand-in for the Ad Quality SDK's hook that lists the WebViews of an ad object.
package com.ironsource.adqualitysdk.sdk.i;

import android.webkit.WebView;

import java.util.List;

interface ResultCallback2 {
    List<WebView> fetchList(Object target);
}
