// Stand-in for the Ad Quality SDK's bridge to the Presage SDK (the ad SDK itself is a plain stand-in here).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class PresageHandler extends BridgeBase {
    public PresageHandler(String name) {
        super(name);
    }
}
