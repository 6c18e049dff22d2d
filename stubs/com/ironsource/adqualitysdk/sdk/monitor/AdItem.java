// Stand-in for the Ad Quality SDK's configuration entry for one monitored ad network.
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONObject;

public final class AdItem {
    private final String name;
    private final String className;
    private final boolean enabled;

    public AdItem(JSONObject json) {
        JSONObject item = json != null ? json : new JSONObject();
        this.name = item.optString("name");
        this.className = item.optString("class");
        this.enabled = item.optBoolean("enabled", true);
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
