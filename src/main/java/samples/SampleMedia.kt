package samples

/** The example track bundled in the app's assets, queued on the first run while the now-playing list is empty. */
object SampleMedia {
    const val PATH = "flutter_assets/assets/example.wav"

    /** The file info of the example track, as the file channel describes an asset file. */
    @JvmStatic
    fun exampleTrack(): Map<String, Any?> = mapOf(
        "source" to "asset",
        "name" to "example.wav",
        "path" to PATH,
        "fileId" to "",
        "parentName" to "assets",
        "parentPath" to "flutter_assets/assets",
        "isDirectory" to false,
    )
}
