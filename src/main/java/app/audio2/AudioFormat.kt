package app.audio2

/** The audio format SyncRegistry.checkAudioFormat tells from a file's extension. */
enum class AudioFormat {
    Unknown
}
