// Stand-in for the Ad Quality SDK's logger as its event hooks use it.
package com.ironsource.adqualitysdk.sdk.i;

final class AdQualityLogger {
    private AdQualityLogger() {
    }

    static void debug(String tag, String message) {
        com.ironsource.adqualitysdk.sdk.monitor.AdQualityLogger.debug(tag, message);
    }
}
