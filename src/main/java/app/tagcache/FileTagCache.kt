/*
 * A caller asks isFresh whether a file's current version is uncached, reads its tags, and hands
 * them to store, which replaces that file's row. load reads one row back as a map without the
 * artwork bytes, and updateTags edits cached tags by path. Every database call runs under lock. A
 * store, or an updateTags that changes a row, posts each listener to the main thread. With no
 * database set, each method returns false or null or does nothing. With enabled off, isFresh,
 * store and load do the same, but updateTags still runs.
 */
package app.tagcache

import android.os.Handler
import android.os.Looper
import androidx.room.RoomSQLiteQuery
import app.tagmodel.TagEntry
import app.tagmodel.TagKey
import me.tortalor.capricciolib.file.tagcache.db.TagCacheDatabase
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The tags read from files outside the media library (tagcache.sqlite, opened by MainApplication), so that a file
 * is read once per version. The "enableFileTagCache" setting turns it on and off; every change runs the
 * [listeners] on the main thread.
 */
object FileTagCache {
    /**
     * Each method reads this once into a local, so a call keeps the database it started with.
     */
    @JvmField
    @Volatile
    var database: TagCacheDatabase? = null

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * notifyListeners posts to it, so listeners run later on the main thread rather than on the
     * caller's thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * Held around every query and statement, so a store's delete and insert never interleave with
     * another call.
     */
    @JvmField
    val lock = Any()

    @JvmField
    @Volatile
    var enabled = true

    /**
     * A copy-on-write list, so listeners may be added or removed while notifyListeners iterates
     * over it.
     */
    @JvmField
    val listeners: MutableList<Runnable> = CopyOnWriteArrayList()

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        // Only sets the flag: stored rows stay, and no listener runs.
        this.enabled = enabled
    }

    /** True when the cache holds no tags for this version of the file (so they are to be read and stored). */
    @JvmStatic
    fun isFresh(key: TagKey): Boolean {
        val db = database ?: return false
        if (!enabled) return false
        // A file's version is its size and modified time. If either changes, the count is 0 and
        // the file is fresh again. IFNULL lets a null path or fileId match a stored NULL or an
        // empty string.
        val query = RoomSQLiteQuery.acquire(
            6,
            "SELECT COUNT(*) FROM TagCache WHERE source = ? AND sourceIdentifier = ? AND IFNULL(path, '') = ? AND IFNULL(fileId, '') = ? AND fileSize = ? AND fileLastModifiedDate = ?",
        )
        query.bindString(1, key.source)
        query.bindString(2, key.sourceIdentifier)
        query.bindString(3, key.path ?: "")
        query.bindString(4, key.fileId ?: "")
        query.bindLong(5, key.fileSize)
        query.bindLong(6, key.fileLastModifiedDate.time)
        synchronized(lock) {
            val cursor = db.query(query, null)
            try {
                // No row, or a count of 0, means no tags are cached for this version.
                return !cursor.moveToFirst() || cursor.getInt(0) == 0
            } finally {
                cursor.close()
                // The pooled query is released only after the cursor is closed, and must not be
                // used after release.
                query.release()
            }
        }
    }

    /** Keeps the entry in place of the tags stored before for the same file. */
    @JvmStatic
    fun store(entry: TagEntry) {
        val db = database ?: return
        if (!enabled) return
        synchronized(lock) {
            // If any step throws, endTransaction runs without setTransactionSuccessful, so the
            // change is rolled back and the old row is kept.
            db.beginTransaction()
            try {
                // Matches the file without its size and date, so every older version is removed
                // and one row per file remains.
                val delete = db.compileStatement(
                    "DELETE FROM TagCache WHERE source = ? AND sourceIdentifier = ? AND IFNULL(path, '') = ? AND IFNULL(fileId, '') = ?"
                )
                delete.bindString(1, entry.source)
                delete.bindString(2, entry.sourceIdentifier)
                delete.bindString(3, entry.path ?: "")
                delete.bindString(4, entry.fileId ?: "")
                delete.executeUpdateDelete()
                val insert = db.compileStatement(
                    "INSERT INTO TagCache (source, sourceIdentifier, path, fileId, fileName, fileSize, fileLastModifiedDate, cachedDate, name, artistName, albumName, albumArtistName, genreName, discNo, trackNo, duration, artworkThumbnail) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                )
                val texts = listOf(entry.source, entry.sourceIdentifier, entry.path, entry.fileId, entry.fileName)
                texts.forEachIndexed { i, text -> if (text == null) insert.bindNull(i + 1) else insert.bindString(i + 1, text) }
                insert.bindLong(6, entry.fileSize)
                insert.bindLong(7, entry.fileLastModifiedDate.time)
                insert.bindLong(8, entry.cachedDate.time)
                // With no title, the file name is stored as the name.
                insert.bindString(9, entry.name ?: entry.fileName)
                val tags = listOf(entry.artistName, entry.albumName, entry.albumArtistName, entry.genreName, entry.discNo, entry.trackNo)
                // Positions 10 to 15, from artistName at 10 through trackNo at 15.
                tags.forEachIndexed { i, text -> if (text == null) insert.bindNull(i + 10) else insert.bindString(i + 10, text) }
                if (entry.duration == null) insert.bindNull(16) else insert.bindDouble(16, entry.duration)
                if (entry.artworkThumbnail == null) insert.bindNull(17) else insert.bindBlob(17, entry.artworkThumbnail)
                insert.executeInsert()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        // Runs after the lock is released, and is not reached when the transaction throws.
        notifyListeners()
    }

    /** The cached tags of one row (without the artwork), or null. */
    @JvmStatic
    fun load(tagCacheId: Int): Map<String, Any?>? {
        val db = database ?: return null
        if (!enabled) return null
        // The last column is a 0/1 flag, so the artwork bytes are never read.
        val query = RoomSQLiteQuery.acquire(
            1,
            "SELECT tagCacheId, source, sourceIdentifier, path, fileId, fileName, fileSize, fileLastModifiedDate, cachedDate, name, artistName, albumName, albumArtistName, genreName, discNo, trackNo, duration, artworkThumbnail IS NOT NULL FROM TagCache WHERE tagCacheId = ?",
        )
        query.bindLong(1, tagCacheId.toLong())
        synchronized(lock) {
            val cursor = db.query(query, null)
            try {
                if (!cursor.moveToFirst()) return null
                // Several columns get new keys for the caller, such as sourceIdentifier as
                // identifier and name as title. The dates stay in milliseconds.
                return linkedMapOf(
                    "tagCacheId" to cursor.getInt(0),
                    "source" to cursor.getString(1),
                    "identifier" to cursor.getString(2),
                    "path" to cursor.getString(3),
                    "fileId" to cursor.getString(4),
                    "fileName" to cursor.getString(5),
                    "fileSize" to cursor.getLong(6),
                    "fileLastModifiedDate" to cursor.getLong(7),
                    "cachedDate" to cursor.getLong(8),
                    "title" to cursor.getString(9),
                    "artist" to cursor.getString(10),
                    "albumTitle" to cursor.getString(11),
                    "albumArtist" to cursor.getString(12),
                    "genre" to cursor.getString(13),
                    "discNumber" to cursor.getString(14),
                    "trackNumber" to cursor.getString(15),
                    "duration" to (if (cursor.isNull(16)) null else cursor.getDouble(16)),
                    "hasArtwork" to (cursor.getInt(17) != 0),
                )
            } finally {
                cursor.close()
                query.release()
            }
        }
    }

    /** Sets the title, artist and album cached for the file at [path]; false when no row has it. */
    @JvmStatic
    fun updateTags(path: String, title: String?, artist: String?, album: String?): Boolean {
        val db = database ?: return false
        val updated: Int
        synchronized(lock) {
            val statement = db.compileStatement(
                "UPDATE TagCache SET name = IFNULL(?, name), artistName = IFNULL(?, artistName), albumName = IFNULL(?, albumName) WHERE path = ?"
            )
            listOf(title, artist, album).forEachIndexed { i, text -> if (text == null) statement.bindNull(i + 1) else statement.bindString(i + 1, text) }
            statement.bindString(4, path)
            updated = statement.executeUpdateDelete()
        }
        if (updated > 0) notifyListeners()
        return updated > 0
    }

    /**
     * Each listener is posted on its own, so each runs once per change.
     */
    private fun notifyListeners() {
        for (listener in listeners) {
            handler.post(listener)
        }
    }
}
