// Stand-in for the Ad Quality SDK's error reporting; the error service is the ad backend's, so this only logs.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String tag, String message, Throwable thrown, boolean always) {
        AdQualityLogger.errorConditional(tag, message, thrown, always);
    }

    public static void report(String tag, String message, String detail, Throwable thrown) {
        report(tag, message + " " + detail, thrown, true);
    }

    public static void report(String tag, String message, String errorId, Throwable thrown, Object extra,
            boolean always) {
        report(tag, message + " [" + errorId + "]" + (extra != null ? " " + extra : ""), thrown, always);
    }

    public static void reportError(String tag, String message, Throwable thrown, boolean always) {
        report(tag, message, thrown, always);
    }

    public static void reportException(String tag, String message, Throwable thrown, boolean always) {
        report(tag, message, thrown, always);
    }
}
