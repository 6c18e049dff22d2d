/*
 * Turns the JSON object at the given array index into a new AdItem.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONArray;

final class DpClosure3 implements JsonUtil.JsonArrayMapper {
    public DpClosure3() {
    }

    @Override
    public final Object read(JSONArray array, int index) {
        return new AdItem(array.optJSONObject(index));
    }
}
