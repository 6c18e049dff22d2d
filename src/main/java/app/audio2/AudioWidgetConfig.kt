package app.audio2

data class AudioWidgetConfig(
	var backgroundColor: String = "black",
	var backgroundOpacity: Int = 100
)
