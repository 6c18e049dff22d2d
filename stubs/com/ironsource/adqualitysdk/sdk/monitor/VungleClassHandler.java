// Stand-in for the Ad Quality SDK's bridge to the Vungle (legacy) SDK (the ad SDK itself is a plain stand-in here).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class VungleClassHandler extends BridgeBase {
    public VungleClassHandler(String name) {
        super(name);
    }
}
