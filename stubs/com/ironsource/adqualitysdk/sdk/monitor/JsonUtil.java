// Stand-in for the Ad Quality SDK's JSON readers: mappers for array items and object fields.
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static List<Object> mapArray(JSONArray array, JsonArrayMapper mapper) {
        List<Object> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                items.add(mapper.read(array, i));
            }
        }
        return items;
    }

    public static Object readField(JSONObject object, String key, JsonFieldReader reader) {
        return object != null && object.has(key) ? reader.read(object, key) : null;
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
