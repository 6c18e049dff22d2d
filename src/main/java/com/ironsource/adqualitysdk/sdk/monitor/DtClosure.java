/*
 * Runs the string at the given array index through JsonValueUtil.parse and returns the result.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONArray;

final class DtClosure implements JsonUtil.JsonArrayMapper {
    public DtClosure() {
    }

    @Override
    public final Object read(JSONArray array, int index) {
        return JsonValueUtil.parse(array.optString(index));
    }
}
