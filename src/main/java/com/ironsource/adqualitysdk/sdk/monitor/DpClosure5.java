/*
 * Runs the string at the given array index through JsonValueUtil.parse and returns the result.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONArray;

final class DpClosure5 implements JsonUtil.JsonArrayMapper {
    public DpClosure5() {
    }

    @Override
    public final Object read(JSONArray array, int index) {
        return JsonValueUtil.parse(array.optString(index));
    }
}
