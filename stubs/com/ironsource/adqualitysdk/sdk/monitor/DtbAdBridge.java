// Stand-in for the Ad Quality SDK's bridge to the Amazon SDK (the ad SDK itself is a plain stand-in here).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class DtbAdBridge extends BridgeBase {
    public DtbAdBridge(String name) {
        super(name);
    }
}
