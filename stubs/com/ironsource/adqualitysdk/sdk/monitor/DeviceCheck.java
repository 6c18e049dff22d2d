// Stand-in for the Ad Quality SDK's check for a device on which it must not unpack server data.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class DeviceCheck {

    private DeviceCheck() {
    }

    // No device is restricted here.
    public static boolean isRestricted() {
        return false;
    }
}
