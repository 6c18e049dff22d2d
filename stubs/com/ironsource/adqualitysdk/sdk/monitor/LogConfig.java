// Stand-in for the Ad Quality SDK's runtime settings: debug logging, the log level, and whether the SDK was shut down.
package com.ironsource.adqualitysdk.sdk.monitor;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

public final class LogConfig {
    private static LogConfig instance;
    private volatile boolean enabled;
    private volatile ISAdQualityLogLevel level = ISAdQualityLogLevel.INFO;
    private volatile boolean shutdown;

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

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ISAdQualityLogLevel getLevel() {
        return level;
    }

    public void setLevel(ISAdQualityLogLevel level) {
        this.level = level;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }
}
