/*
 * Maps each element of a JSON array to its string form, passed through JsonValueUtil.decode, as
 * JsonUtil's array mapper.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONArray;

final class JsonStringReader implements JsonUtil.JsonArrayMapper {
    @Override
    public final Object readString(JSONArray jsonArray, int i) {
        return JsonValueUtil.decode(jsonArray.optString(i));
    }

    public JsonStringReader() {}
}
