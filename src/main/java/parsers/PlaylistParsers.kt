package parsers

/** The playlist files the file browser parses into tracks: cue sheets (app.bridge2.CueSheetParser). */
object PlaylistParsers {
    @JvmField
    val parsers: List<String> = listOf("cue")
}
