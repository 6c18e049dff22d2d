// Stand-in for the Ad Quality SDK's WebView template: the configured script run in a tracked page.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.webkit.WebView;

public final class TrackerConfig {
    private final String template;
    private final boolean redirectedTraffic;

    public TrackerConfig(String template, boolean redirectedTraffic) {
        this.template = template;
        this.redirectedTraffic = redirectedTraffic;
    }

    public void process(WebView view) {
        if (template != null && !template.isEmpty()) {
            view.evaluateJavascript(template, null);
        }
    }
}
