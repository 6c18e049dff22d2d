/*
 * Widget background settings: color name (default black) and opacity (default 100).
 */
package app.audio2

data class AudioWidgetConfig(
	@JvmField var backgroundColor: String = "black",
	@JvmField var backgroundOpacity: Int = 100
)
