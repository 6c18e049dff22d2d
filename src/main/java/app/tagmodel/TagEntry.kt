package app.tagmodel

import java.util.Date

/** A row of the tag cache (tagcache.sqlite): a file's version and the tags read from it. */
class TagEntry(
    val source: String,
    val sourceIdentifier: String,
    val path: String?,
    val fileId: String?,
    val fileName: String,
    val fileSize: Long,
    val fileLastModifiedDate: Date,
    val cachedDate: Date,
    val name: String?,
    val albumName: String?,
    val artistName: String?,
    val albumArtistName: String?,
    val genreName: String?,
    val artworkThumbnail: ByteArray?,
    val trackNo: String?,
    val discNo: String?,
    val duration: Double?,
)
