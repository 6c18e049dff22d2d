package app.flags

import app.bridge2.StorageSource

/** Flags that last until the next call that reads them. */
object SettingsFlags {
    /** Set when the UI allows one effect-sharing call over a mobile network; that call clears it. */
    @JvmField
    @Volatile
    var skipNetworkCheckOnce = false

    /**
     * A source whose file the user chose to open although the mobile network is restricted: the next explorer,
     * playback or URL-streaming call on it skips that check once.
     */
    @JvmStatic
    var pendingSource: StorageSource? = null
}
