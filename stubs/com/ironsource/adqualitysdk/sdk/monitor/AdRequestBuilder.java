// Stand-in for the Ad Quality SDK's clock and response-unwrapping helpers.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.SystemClock;

public final class AdRequestBuilder {
    private AdRequestBuilder() {
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    // The backend wraps the configuration in an envelope; the replacement server sends the payload as it is.
    public static String build(String payload, String key, String second, String third) {
        return payload;
    }
}
