// Stand-in for the Ad Quality SDK's handler of a page's message: the message's JSON is reported for the WebView.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.webkit.WebView;

final class WebViewTrackerListener implements LayoutListener {
    private final WebViewTracker tracker;

    WebViewTrackerListener(WebViewTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onMessage(WebView view, String message) {
        tracker.report(view.getContext(), WebViewTracker.parseJson(message), view, tracker.createResult(view));
        if (!WebViewTracker.isReportOnly(tracker)) {
            WebViewTracker.updateView(tracker, view);
        }
    }
}
