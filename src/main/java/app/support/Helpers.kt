package app.support

import android.util.Base64
import json.JsonCodec

/** The media browser's item ids: a list of values (type first) kept as URL-safe Base64 of its JSON, after "/e/". */
object Helpers {
    @JvmStatic
    fun encodeIds(ids: List<Any?>): String =
        Base64.encodeToString(JsonCodec.encode(ids, true).toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)

    @JvmStatic
    fun decodeIds(encoded: String): List<Any?> =
        JsonCodec.decode(String(Base64.decode(encoded, Base64.URL_SAFE), Charsets.UTF_8)) as List<Any?>
}
