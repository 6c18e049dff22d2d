package app.settings

import android.content.Context
import android.os.Handler

/**
 * A pendingSaves callback of PreferenceCache: the settings file with changes is written on the main thread of
 * the target's (the application's) process, once for the changes made until then.
 */
class SettingsApplier(@JvmField val target: Any, @JvmField val t: Int) : (String) -> Unit {
    override fun invoke(name: String) {
        Handler((target as Context).mainLooper).post { PreferenceCache.saveCache(name) }
    }
}
