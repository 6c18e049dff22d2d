// Stand-in for the Ad Quality SDK's configuration entry for one monitored ad network.
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONObject;

public final class AdItem {
    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }
}
