// Stand-in for the Ad Quality SDK's base of the settings scripts build: flag masks, an active switch and a level.
package com.ironsource.adqualitysdk.sdk.monitor;

public class BaseSettings {
    public int mask;
    public int flags;
    public boolean active;
    public int level;

    public void reset() {
        mask = 0;
        flags = 0;
        active = false;
        level = -1;
    }

    public static class BaseSettingsBuilder {
    }
}
