package app.flags

/** Flags that last until the next call that reads them. */
object SettingsFlags {
    /** Set when the UI allows one effect-sharing call over a mobile network; that call clears it. */
    @JvmField
    @Volatile
    var skipNetworkCheckOnce = false
}
