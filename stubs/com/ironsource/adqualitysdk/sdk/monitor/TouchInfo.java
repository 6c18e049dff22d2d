// Stand-in for the Ad Quality SDK's last-touch record.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class TouchInfo {
    private final int x;
    private final int y;
    private final long time;
    private final long uptime;

    public TouchInfo(int x, int y, long time, long uptime) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.uptime = uptime;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
