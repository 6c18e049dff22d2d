package app.tagmodel

import java.util.Date

/** Which version of which file a tag-cache row describes: the file's place, size and last-modified date. */
data class TagKey(
    val source: String,
    val sourceIdentifier: String,
    val path: String?,
    val fileId: String?,
    val fileSize: Long,
    val fileLastModifiedDate: Date,
)
