package app.util

import android.util.Log
import app.context.AppContextHolder
import app.settings.PreferenceCache
import json.JsonCodec
import java.util.Locale

/**
 * The language the UI shows and its translated texts. The language comes from the "language" setting, or the
 * device's locale when that is unset or "system"; the texts come from the Flutter assets'
 * translations/<language>.json (nested objects, looked up by dotted keys such as "explorer.albums").
 */
object DisplayLanguageStore {
    private const val TRANSLATIONS = "flutter_assets/assets/translations/"

    @Volatile
    private var language: String = Locale.getDefault().language

    @Volatile
    private var texts: Map<*, *> = emptyMap<String, Any?>()

    /** The locale the settings ask for. */
    @JvmStatic
    fun loadLocale(): Locale {
        val setting = NumberParser.asString(PreferenceCache.getCachedValue("basic", "language"))
        if (setting.isNullOrEmpty() || setting == "system") return Locale.getDefault()
        return Locale.forLanguageTag(setting)
    }

    /** Makes the locale's language the current one and loads its texts (none when the assets have no file for it). */
    @JvmStatic
    fun applyLocale(locale: Locale) {
        language = locale.language
        texts = try {
            val assets = AppContextHolder.appContext()?.assets
            val text = assets?.open("$TRANSLATIONS$language.json")?.use { it.reader().readText() }
            JsonCodec.decode(text) as? Map<*, *> ?: emptyMap<String, Any?>()
        } catch (e: Exception) {
            Log.e("DisplayLanguageStore", "no translations for $language")
            emptyMap<String, Any?>()
        }
    }

    @JvmStatic
    fun getLanguage(): String = language

    /** The translated text under the dotted key, or null when there is none. */
    @JvmStatic
    fun getString(key: String): String? {
        var node: Any? = texts
        for (part in key.split('.')) {
            node = (node as? Map<*, *>)?.get(part) ?: return null
        }
        return node as? String
    }

    @JvmStatic
    fun get(key: String): String? = getString(key)

    @JvmStatic
    fun translate(key: String): String? = getString(key)
}
