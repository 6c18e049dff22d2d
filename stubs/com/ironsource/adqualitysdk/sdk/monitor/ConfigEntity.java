// Stand-in for the Ad Quality SDK's monitoring configuration: when to send the queued events.
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONObject;

public final class ConfigEntity {
    private final JSONObject json;

    public ConfigEntity(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public long getSendIntervalMillis() {
        return json.optLong("sendIntervalMs", 30000L);
    }

    public int getBatchSize() {
        return json.optInt("batchSize", 20);
    }
}
