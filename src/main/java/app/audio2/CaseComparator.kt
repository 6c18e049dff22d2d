package app.audio2

/** Completes the now-playing metadata: what the player shows as title and subtitle. */
object CaseComparator {
    /**
     * Takes the entry's tag info ("tagInfo") for the tags the file gave none for, and sets "showingTitle" (the title,
     * else the file name) and "showingSubtitle" (the artist, else the album, else the folder name).
     */
    fun normalize(metadata: HashMap<String, Any>) {
        val tagInfo = metadata["tagInfo"] as? Map<*, *>
        if (tagInfo != null) {
            for ((key, value) in tagInfo) {
                if (key is String && value != null && !metadata.containsKey(key)) metadata[key] = value
            }
        }
        fun text(key: String): String? = (metadata[key] as? String)?.takeIf { it.isNotBlank() }
        val title = text("title") ?: text("name")
        if (title != null) metadata["showingTitle"] = title
        val subtitle = text("artist") ?: text("albumTitle") ?: text("parentName")
        if (subtitle != null) metadata["showingSubtitle"] = subtitle
    }
}
