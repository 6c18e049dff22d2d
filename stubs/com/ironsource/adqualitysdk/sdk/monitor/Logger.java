// Stand-in for the Ad Quality SDK's network-layer logger.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message, Throwable thrown, boolean always) {
        ErrorReporter.report(tag, message, thrown, always);
    }
}
