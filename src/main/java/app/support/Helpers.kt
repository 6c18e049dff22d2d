package app.support

import android.util.Base64
import json.JsonCodec
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/** The media browser's item ids: a list of values (type first) kept as URL-safe Base64 of its JSON, after "/e/". */
object Helpers {
    @JvmStatic
    fun encodeIds(ids: List<Any?>): String =
        Base64.encodeToString(JsonCodec.encode(ids, true).toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)

    @JvmStatic
    fun decodeIds(encoded: String): List<Any?> =
        JsonCodec.decode(String(Base64.decode(encoded, Base64.URL_SAFE), Charsets.UTF_8)) as List<Any?>

    /** androidx.webkit's castToSuppLibClass: the WebView's boundary object seen through [clazz] (null stays null). */
    @JvmStatic
    fun <T> castBoundary(clazz: Class<T>, handler: InvocationHandler?): T? =
        if (handler == null) null else clazz.cast(Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz), handler))
}
