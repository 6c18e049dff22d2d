/*
 * Field reader that reads a key with optString and returns JsonFields.ValueConverter.convert of
 * it.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONObject;

final class JlClosure4 implements JsonUtil.JsonFieldReader {

    @Override
    public final Object parse( final JSONObject json, final String key) {
        return JsonFields.ValueConverter.convert(json.optString(key));
    }

    public JlClosure4() {}
}
