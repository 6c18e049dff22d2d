// Stand-in for the Ad Quality SDK's bridge to the Vungle SDK (the ad SDK itself is a plain stand-in here).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class VungleHandler extends BridgeBase {
    public VungleHandler(String name) {
        super(name);
    }
}
