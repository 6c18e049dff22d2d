// Stand-in for the Ad Quality SDK's bridge to the Ogury SDK (the ad SDK itself is a plain stand-in here).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class OguryHandler extends BridgeBase {
    public OguryHandler(String name) {
        super(name);
    }
}
