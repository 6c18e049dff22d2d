// Stand-in for the Ad Quality SDK's public log level.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityLogLevel {
    NONE(-1),
    ERROR(0),
    WARNING(1),
    INFO(2),
    DEBUG(3),
    VERBOSE(4);

    private final int value;

    ISAdQualityLogLevel(int value) {
        this.value = value;
    }

    // Whether a message of the given level is printed at this level.
    public boolean shouldPrintLog(ISAdQualityLogLevel messageLevel) {
        return messageLevel.value <= value && messageLevel != NONE;
    }
}
