// Stand-in for the Ad Quality SDK's clock snapshot: trusted time (0 when never synced), wall clock and uptime.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class TaskState {
    private final long referenceTimestamp;
    private final long currentTimestamp;
    private final long lastTimestamp;

    public TaskState(long referenceTimestamp, long currentTimestamp, long lastTimestamp) {
        this.referenceTimestamp = referenceTimestamp;
        this.currentTimestamp = currentTimestamp;
        this.lastTimestamp = lastTimestamp;
    }

    public long getReferenceTimestamp() {
        return referenceTimestamp;
    }

    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }
}
