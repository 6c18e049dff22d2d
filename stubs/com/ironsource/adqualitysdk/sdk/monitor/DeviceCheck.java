// Stand-in for the Ad Quality SDK's check for a device on which it must not unpack server data.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class DeviceCheck {
    private static volatile boolean restricted;

    private DeviceCheck() {
    }

    public static boolean isRestricted() {
        return restricted;
    }

    public static void setRestricted(boolean value) {
        restricted = value;
    }
}
