// Stand-in for the Ad Quality SDK's JSON readers: mappers for array items and object fields.
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    // Maps one array item; an implementation writes one of the two forms.
    public interface JsonArrayMapper {
        default Object read(JSONArray array, int index) {
            return readString(array, index);
        }

        default Object readString(JSONArray array, int index) {
            return read(array, index);
        }
    }

    // Reads one object field; an implementation writes one of the two forms.
    public interface JsonFieldReader {
        default Object read(JSONObject object, String key) {
            return parse(object, key);
        }

        default Object parse(JSONObject object, String key) {
            return read(object, key);
        }
    }
}
