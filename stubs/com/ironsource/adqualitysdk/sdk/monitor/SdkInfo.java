// Stand-in for the Ad Quality SDK's bridge to the AppLovin SDK (the ad SDK itself is a plain stand-in here).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class SdkInfo extends BridgeBase {
    public SdkInfo(String name) {
        super(name);
    }
}
