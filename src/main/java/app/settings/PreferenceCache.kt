package app.settings

import android.content.Context
import android.util.Log
import json.JsonCodec
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The settings, held in memory by name ("basic", "account", "file", "fileBrowse"). Each name has a JSON file
 * under the app's files dir; loading it starts from the defaults in the app's asset file and lays the saved
 * values over them. A put changes the value in memory and, once saving is enabled, has the file written: by
 * the pendingSaves callbacks when there are any (one call per name until it is saved), else at once.
 */
object PreferenceCache {
    private class Settings(val path: String, val values: LinkedHashMap<String, Any?>)

    private val lock = Any()
    private val caches = HashMap<String, Settings>()
    private val unsaved = HashSet<String>()

    /** Whether changes are written to the settings files; until then they stay in memory. */
    @JvmField
    @Volatile
    var enabled = false

    /** Told the name of a settings file that has changes to write; each ends by calling saveCache(name). */
    @JvmField
    val pendingSaves = CopyOnWriteArrayList<(String) -> Unit>()

    /** Loads the settings file at path under name, over the defaults held by the asset file assetDefault. */
    @JvmStatic
    fun loadCache(name: String, path: String, context: Context, assetDefault: String) {
        val values = LinkedHashMap<String, Any?>()
        val defaults = context.assets.open(assetDefault).use { JsonCodec.decode(it.reader().readText()) }
        (defaults as? Map<*, *>)?.forEach { (key, value) -> values[key.toString()] = value }
        try {
            (JsonCodec.read(path) as? Map<*, *>)?.forEach { (key, value) -> values[key.toString()] = value }
        } catch (e: Exception) {
            Log.e("PreferenceCache", "unreadable settings file $path, using the defaults", e)
        }
        synchronized(lock) {
            caches[name] = Settings(path, values)
            unsaved.remove(name)
        }
    }

    @JvmStatic
    fun getCachedValue(name: String, key: String): Any? = valueOf(name, key)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @JvmName("getCachedValueAs")
    fun <T> getCachedValue(name: String, key: String): T? = valueOf(name, key) as T?

    @JvmStatic
    fun get(name: String, key: String): Any? = valueOf(name, key)

    @JvmStatic
    fun getValue(name: String, key: String): Any? = valueOf(name, key)

    @JvmStatic
    fun hasCachedKey(name: String, key: String): Boolean = synchronized(lock) { caches[name]?.values?.containsKey(key) == true }

    /** Sets the value of key in the settings called name; null removes the key. Names not loaded are ignored. */
    @JvmStatic
    fun putValue(value: Any?, name: String, key: String) {
        synchronized(lock) {
            val settings = caches[name] ?: return
            if (value == null) settings.values.remove(key) else settings.values[key] = value
        }
        requestSave(name)
    }

    @JvmStatic
    fun put(value: Any?, name: String, key: String) = putValue(value, name, key)

    @JvmStatic
    fun putBasicValue(key: String, value: Any?) = putValue(value, "basic", key)

    /** Writes the settings called name to their file. */
    @JvmStatic
    fun saveCache(name: String) {
        val path: String
        val snapshot: Map<String, Any?>
        synchronized(lock) {
            unsaved.remove(name)
            val settings = caches[name] ?: return
            path = settings.path
            snapshot = LinkedHashMap(settings.values)
        }
        try {
            JsonCodec.write(snapshot, path)
        } catch (e: Exception) {
            Log.e("PreferenceCache", "cannot write settings file $path", e)
        }
    }

    private fun valueOf(name: String, key: String): Any? = synchronized(lock) { caches[name]?.values?.get(key) }

    private fun requestSave(name: String) {
        if (!enabled) return
        if (pendingSaves.isEmpty()) {
            saveCache(name)
            return
        }
        synchronized(lock) { if (!unsaved.add(name)) return }
        for (callback in pendingSaves) callback(name)
    }
}
