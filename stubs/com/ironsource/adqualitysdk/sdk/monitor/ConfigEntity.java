// Stand-in for the Ad Quality SDK's monitoring configuration (a section of it): timings, the ad networks, sections.
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ConfigEntity {
    private final JSONObject json;
    private final List<AdItem> networks = new ArrayList<>();

    public ConfigEntity(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
        for (Object item : JsonUtil.mapArray(this.json.optJSONArray("networks"), new DpClosure3())) {
            networks.add((AdItem) item);
        }
    }

    public long getSendIntervalMillis() {
        return json.optLong("sendIntervalMs", 30000L);
    }

    public int getBatchSize() {
        return json.optInt("batchSize", 20);
    }

    public List<AdItem> getNetworks() {
        return networks;
    }

    // A named section of the configuration.
    public ConfigEntity getSection(String name) {
        Object section = JsonUtil.readField(json, name, new DpClosure());
        return section != null ? (ConfigEntity) section : new ConfigEntity(null);
    }

    // A setting's text converted to the value it spells.
    public Object getValue(String name) {
        return JsonUtil.readField(json, name, new JlClosure4());
    }

    public JSONObject toJson() {
        return json;
    }
}
