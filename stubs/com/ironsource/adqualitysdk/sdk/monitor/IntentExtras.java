// Stand-in for the Ad Quality SDK's event-field names.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class IntentExtras {
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String WINDOW_ATTACHED = "windowAttached";
    public static final String EXCLUDED_KEY = "excluded";

    private IntentExtras() {
    }
}
