package app.eq

/** The bands of a new equalizer component. */
object EqBandFactory {
    /** A flat band (no gain) at [center] Hz, one octave wide as the built-in presets' bands (bandwidth 12 semitones). */
    @JvmStatic
    fun band(center: Double): Map<String, Any> = mapOf("center" to center, "bandwidth" to 12, "gain" to 0)
}
