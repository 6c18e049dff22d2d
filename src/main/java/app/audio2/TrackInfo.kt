package app.audio2

import java.nio.ByteBuffer

/** What is playing now, as the player shows it. */
data class TrackInfo(
    val showingTitle: String,
    val showingSubtitle: String,
    val title: String,
    val artist: String,
    val albumTitle: String,
    val albumArt: ByteBuffer?,
    val playState: PlaybackState,
    val position: Double,
    val duration: Double,
    val playbackSpeed: Double
)
