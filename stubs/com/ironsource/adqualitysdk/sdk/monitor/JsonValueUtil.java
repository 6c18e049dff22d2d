// Stand-in for the Ad Quality SDK's config value decoding: JSON literals, and gzip+Base64 packed text.
package com.ironsource.adqualitysdk.sdk.monitor;

import org.json.JSONException;
import org.json.JSONTokener;

public final class JsonValueUtil {
    private JsonValueUtil() {
    }

    // A JSON literal (object, array, number, boolean) as its value; other text as it is.
    public static Object parse(String text) {
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            return text;
        }
    }

    // Packed text unpacked; text that is not packed as it is.
    public static Object decode(String text) {
        String unpacked = StringUtils.gunzipBase64(text);
        return unpacked != null ? unpacked : text;
    }
}
