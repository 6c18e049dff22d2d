package app.flags

import app.bridge2.StorageSource

/**
 * Flags set by one call and read once by the next: a source whose file the user chose to open although the
 * mobile network is restricted skips that check once (explorer, playback and URL streaming read it).
 */
object SettingsFlags {
    @JvmStatic
    var pendingSource: StorageSource? = null
}
