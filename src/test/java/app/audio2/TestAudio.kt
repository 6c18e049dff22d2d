package app.audio2

import android.content.Context
import me.tortalor.capriccio.DartSide
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Writes [ms] milliseconds of a 16-bit stereo 44.1 kHz sine of [hz] to [file]. */
fun writeWav(file: File, ms: Int, hz: Double = 441.0) {
    // Frames are 44100 per second: 441 * ms / 10 keeps the integer exact, so 500 ms gives 22050
    // frames.
    val frames = 441 * ms / 10
    // A 44-byte header plus 4 bytes per frame (two 16-bit channels). 500 ms gives 88244 bytes.
    val b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN)
    // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
    b.put("RIFF".toByteArray()).putInt(36 + frames * 4).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(2)
        .putInt(44100).putInt(176400).putShort(4).putShort(16).put("data".toByteArray()).putInt(frames * 4)
    // An amplitude of 12000 stays inside the 16-bit range. The same sample goes to both channels.
    repeat(frames) { val s = (Math.sin(2 * Math.PI * hz * it / 44100) * 12000).toInt().toShort(); b.putShort(s).putShort(s) }
    file.writeBytes(b.array())
}

/** Writes such a WAV to the app's music folder (none for [ms] 0: a missing file); answers its file info. */
fun DartSide.wav(name: String, ms: Int, hz: Double = 441.0) = app.wav(name, ms, hz)

fun Context.wav(name: String, ms: Int, hz: Double = 441.0): Map<String, Any?> {
    // Creates the music folder even when no file is written.
    val file = File(filesDir, "music/$name").apply { parentFile!!.mkdirs() }
    if (ms > 0) writeWav(file, ms, hz)
    return mapOf("source" to "local", "path" to file.path, "name" to name)
}

/** Plays the files from [index] as the file channel's setPlaybackList does, and waits until the player plays. */
fun DartSide.play(files: List<Map<String, Any?>>, index: Int = 0) {
    call("file", "setPlaybackList", mapOf("index" to index, "list" to files))
    // Also waits on the index, so an earlier playing state on another item does not end the wait.
    await { PlaybackEngine.playState == PlayState.Playing && PlaybackEngine.playlist.currentIndex == index }
}

/** The last event a channel's listener got, as a map. */
val DartSide.Events.last get() = events.last() as Map<*, *>

fun DartSide.queueNames() = PlaybackEngine.playlist.items.map { it["name"] }
