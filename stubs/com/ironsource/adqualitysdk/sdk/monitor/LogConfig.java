// Stand-in for the Ad Quality SDK's runtime settings: debug logging, the log level, and whether the SDK was shut down.
package com.ironsource.adqualitysdk.sdk.monitor;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

public final class LogConfig {
    private static LogConfig instance;
    private final boolean enabled = false;
    private final ISAdQualityLogLevel level = ISAdQualityLogLevel.INFO;
    private final boolean shutdown = false;

    private LogConfig() {
    }

    public static synchronized LogConfig getInstance() {
        if (instance == null) {
            instance = new LogConfig();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ISAdQualityLogLevel getLevel() {
        return level;
    }

    public boolean isShutdown() {
        return shutdown;
    }
}
