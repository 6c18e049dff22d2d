// Stand-in for the Ad Quality SDK's per-WebView settings: the last message the page sent through the callback scheme.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class SettingsHolder {
    private SettingsHolder() {
    }

    public static final class TrackerSettings {
        private final String message;

        public TrackerSettings(String message) {
            this.message = message;
        }
    }
}
