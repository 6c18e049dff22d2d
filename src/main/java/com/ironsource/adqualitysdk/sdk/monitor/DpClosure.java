/*
 * Wraps the JSON object stored under the given key in a new ConfigEntity.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONObject;

final class DpClosure implements JsonUtil.JsonFieldReader {
    public DpClosure() {
    }

    @Override
    public final Object read(JSONObject json, String key) {
        return new ConfigEntity(json.optJSONObject(key));
    }
}
