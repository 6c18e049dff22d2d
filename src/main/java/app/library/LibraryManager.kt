/*
 * Keeps a Room song table in step with the device's MediaStore, and answers the library browser's
 * album, artist, genre, song and artwork queries from that table. A scan runs on the single-thread
 * dbExecutor. startUpdate checks database and databaseReady, then notifyDataUpdated sets scanning,
 * posts the state to the main handler and calls database(). database() walks every MediaStore
 * Files row, keeps audio by extension, reads tags through ContentStorage into SongEntity rows,
 * inserts unseen files and deletes rows that no longer appear. The getters bind arguments into raw
 * SQL over the song table and map each cursor row to an entry or record. Every getter returns an
 * empty list or null until database is set and databaseReady is true.
 */
package app.library

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import app.bridge2.AudioFileFilter
import app.bridge2.ContentStorage
import app.bridge2.ExplorerUtils
import app.context.AppContextHolder
import app.settings.PreferenceCache
import app.bridge2.SortOrder
import app.storage.AlbumEntry
import app.storage.ArtistEntry
import app.storage.ArtworkRecord
import app.storage.GenreEntry
import app.storage.TypedHolder as SongDao
import app.storage.SongEntity
import app.storage.InsertionAdapter as SongInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import me.tortalor.capricciolib.library.db.LibraryDatabase
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

/**
 * One shared instance. Its fields are read and written from the main thread, the scan thread and
 * whatever threads call the query methods.
 */
object LibraryManager {

    /**
     * Bound to the main looper, so runnables posted by postScanState reach the listeners on the
     * main thread whichever thread posts them.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stays null until assigned from outside this object. Every scan and query path returns early,
     * with nothing or an empty result, while it is null.
     */
    var database: LibraryDatabase? = null
    /**
     * Guards only the databaseReady read in startUpdate. The scan and the queries run without
     * holding it.
     */
    val lock = Any()
    val songs = mutableListOf<Any>()

    /**
     * True only while notifyDataUpdated is running a scan. postScanState copies it before posting.
     */
    var scanning: Boolean = false
    /**
     * Checked once per MediaStore row during a scan. While it is true, each row waits 200 ms
     * first, so the scan slows down but never stops.
     */
    var paused: Boolean = false
    /**
     * Second gate beside database. Queries and startUpdate do nothing until it is true.
     */
    var databaseReady: Boolean = false
    /**
     * Picks the path database() takes. True runs the full MediaStore walk. False only deletes
     * every MediaStore-sourced song and returns without querying MediaStore.
     */
    var firstRun: Boolean = true

    var executor: ExecutorService? = null
    /**
     * A single worker thread, so scans queued by startUpdate run one after another and never
     * overlap.
     */
    val dbExecutor = Executors.newFixedThreadPool(1)

    /**
     * Read only in database()'s catch block. When it is set, a failed scan is rethrown as
     * InterruptedException, which notifyDataUpdated logs as an interrupted scan.
     */
    val cancelled = AtomicBoolean(false)

    /**
     * Copies scanning on the calling thread before posting. The main thread then sees the value at
     * call time, so the true posted at scan start stays true even if the scan has finished by the
     * time the runnable runs.
     */
    fun postScanState() {
        val isScanning = this.scanning
        mainHandler.post { notifyStateUpdating(isScanning) }
    }

    /**
     * Does nothing when there is no database or it is not ready; otherwise it queues a scan. The
     * readiness check happens under lock, but the queued scan itself holds no lock.
     */
    fun startUpdate() {
        if (database == null) return
        synchronized(lock) {
            if (!databaseReady) return
        }
        dbExecutor.execute { notifyDataUpdated() }
    }

    // The library channels' listeners (one PluginListener per MusicPlugin), told when a scan starts and ends.
    @JvmField
    val listeners = ArrayList<PluginListener>()

    // Brings the library database up to date with MediaStore (MainApplication calls it once started).
    fun scanLibrary() = startUpdate()

    // One scan, on the database executor; the listeners see isUpdating true while it runs.
    fun notifyDataUpdated() {
        // Set before the first post so that listeners receive true at the start of the scan.
        scanning = true
        postScanState()
        try {
            // database() catches ordinary exceptions itself, including an InterruptedException
            // from the paused sleep. Only its cancelled rethrow reaches the catch below.
            database()
        } catch (e: InterruptedException) {
            Log.d("LibraryManager", "scan interrupted")
        } finally {
            // Runs however database() exits, so listeners always get a closing false after the
            // opening true.
            scanning = false
            postScanState()
        }
    }

    // Sends {isUpdating} to the event channel of every listening MusicPlugin (on the main thread).
    fun notifyStateUpdating(isUpdating: Boolean) {
        // Runs NotifyUpdatingRunnable directly on the calling thread. Through postScanState that
        // thread is the main one.
        NotifyUpdatingRunnable(isUpdating, 0).run()
    }



    /**
     * Full scan. It lists MediaStore Files rows, turns each new audio file into a song row, and
     * removes stored MediaStore songs that were not seen. Any exception is logged and swallowed,
     * unless cancelled is set.
     */
    @Throws(InterruptedException::class)
    fun database() {
        try {
            // A missing database, context or resolver ends the scan quietly, with no rows touched.
            val db = this.database ?: return
            val context = AppContextHolder.getAppContext() ?: return
            val resolver = context.contentResolver ?: return

            val queryNameItems = mutableListOf<Uri>()
            // The external volume is always scanned. The internal volume is added on Android 10
            // (Q) and later.
            queryNameItems.add(MediaStore.Files.getContentUri("external"))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                queryNameItems.add(MediaStore.Files.getContentUri("internal"))
            }

            // Delete-only path. It collects the ids of all MediaStore-sourced songs, deletes them,
            // and returns before MediaStore is queried at all.
            if (!firstRun) {
                val audioMediaStoreIds = mutableListOf<Int>()
                val typed = db.typedHolder()

                typed.getMediaStoreSongs().forEach {
                    audioMediaStoreIds.add(it.songId)
                }

                // With no stored MediaStore songs there is nothing to delete, so the bracketed
                // calls below are skipped.
                if (audioMediaStoreIds.isNotEmpty()) {
                    Log.e("LibraryManager", "delete ${audioMediaStoreIds.size} songs from db")

                    // The c, n and k calls bracket deleteSongs. k sits in finally so it runs even
                    // when deleteSongs throws, and n is reached only after the delete returns
                    // normally.
                    val roomDb = typed.roomDatabase as RoomDatabase
                    roomDb.c()
                    try {
                        SongDao.deleteSongs(typed, audioMediaStoreIds)
                        roomDb.n()
                    } finally {
                        roomDb.k()
                    }
                }
                return
            }

            // Projection: id, display name and a location column. RELATIVE_PATH exists only from
            // Android 10, so older releases read the absolute DATA path instead.
            val keys = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.RELATIVE_PATH
                )
            } else {
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DATA
                )
            }

            // Selection used later for the parent-folder lookup: an exact RELATIVE_PATH match on
            // Android 10+, and a LIKE pattern on DATA otherwise.
            val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Files.FileColumns.RELATIVE_PATH + " = ?"
            } else {
                MediaStore.Files.FileColumns.DATA + " LIKE ?"
            }

            val colId = MediaStore.Files.FileColumns._ID
            val colName = MediaStore.Files.FileColumns.DISPLAY_NAME
            // Always the same column as the third key above, so its index lookup below cannot
            // miss.
            val colPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MediaStore.Files.FileColumns.RELATIVE_PATH
            else
                MediaStore.Files.FileColumns.DATA

            // Stored ids of every song still backed by MediaStore in this pass, whether found
            // already or just inserted. The cleanup after the loop deletes every other
            // MediaStore-sourced row.
            val foundSongIds = mutableSetOf<Int>()

            // Each volume is queried with no selection, so every Files row comes back, including
            // folders and non-audio files. The extension check below does the filtering.
            queryNameItems.forEach { queryUri ->
                resolver.query(queryUri, keys, null, null, null)?.use { queryParentCursor ->
                    val colIdx = queryParentCursor.getColumnIndexOrThrow(colId)
                    val colNameIdx = queryParentCursor.getColumnIndexOrThrow(colName)
                    val colPathIdx = queryParentCursor.getColumnIndexOrThrow(colPath)

                    while (queryParentCursor.moveToNext()) {
                        // This is the MediaStore _ID. It only builds the content Uri and is never
                        // the Room songId.
                        val songId = queryParentCursor.getLong(colIdx)
                        val filePath = queryParentCursor.getString(colPathIdx)

                        // throttle the scan while paused
                        if (paused) Thread.sleep(200)

                        // A null display name becomes an empty string, which then triggers the
                        // path fallback below.
                        var fileName = queryParentCursor.getString(colNameIdx) ?: ""
                        if (fileName.isNullOrEmpty()) {
                            // The regex keeps the last non-empty segment after a slash or
                            // backslash, stopping at a question mark. For example,
                            // "Music/Rock/song.mp3" becomes "song.mp3".
                            if (!filePath.isNullOrEmpty()) {
                                // fall back to the last segment of the path
                                fileName = Pattern.compile(".*[\\\\/]([^\\\\/?]+).*")
                                    .matcher("/$filePath").replaceFirst("$1")
                            } else {
                                // A row with neither a name nor a path has nothing to classify, so
                                // it is skipped.
                                continue
                            }
                        }

                        // Text after the last dot, lowercased with the ROOT locale, so
                        // "Track.FLAC" gives "flac". A name without a dot gives an empty
                        // extension.
                        val ext = File(fileName).name.substringAfterLast('.', "").lowercase(Locale.ROOT)
                        // Only names whose extension is in AudioFileFilter.audioExtensions go on
                        // to tag reading.
                        if (!AudioFileFilter.audioExtensions.contains(ext)) {
                            continue
                        }

                        var dirCollec: Uri? = null
                        val parentName: String

                        // Before Android 10, filePath is DATA, an absolute path. The parent
                        // folder's name comes from ExplorerUtils, and dirCollec becomes a file Uri
                        // only if that folder exists on disk.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            val parentPath = ExplorerUtils.parentPath(filePath!!)
                            parentName = ExplorerUtils.fileName(parentPath)

                            if (parentPath.isNotEmpty()) {
                                val pFile = File(parentPath)
                                if (pFile.exists()) dirCollec = Uri.fromFile(pFile)
                            }
                        } else {
                            // On Android 10+, filePath is RELATIVE_PATH, such as "Music/Rock/".
                            // The regex then gives "Rock" as parentName, and the text before the
                            // first slash, "Music", becomes parentPath.
                            val relPath = filePath.orEmpty()
                            parentName = Pattern.compile(".*[\\\\/]([^\\\\/?]+).*")
                                .matcher("/$relPath").replaceFirst("$1")
                            val slashIndex = relPath.indexOf('/')
                            val parentPath = if (slashIndex != -1) relPath.substring(0, slashIndex) else ""

                            // With a non-empty parentPath, the folder's own Files row is looked up
                            // by RELATIVE_PATH on the same volume, and its _ID becomes dirCollec.
                            // No match leaves dirCollec null.
                            if (parentPath.isNotEmpty()) {
                                val dirQuery = arrayOf(MediaStore.Files.FileColumns._ID)
                                val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                    arrayOf(parentPath)
                                else
                                    arrayOf("%$parentPath%")

                                resolver.query(queryUri, dirQuery, projection, args, null)?.use { parentCursor ->
                                    if (parentCursor.moveToFirst()) {
                                        // Only the first matching row is used, even if several
                                        // rows share that RELATIVE_PATH.
                                        val lid = parentCursor.getLong(0)
                                        dirCollec = ContentUris.withAppendedId(queryUri, lid)
                                    }
                                }
                            }
                        }

                        // The content Uri string is the identity of a scanned file.
                        // createSongFromMediaStore stores it as path, and findSongIdByPath matches
                        // on it in later scans.
                        val fileCollect = ContentUris.withAppendedId(queryUri, songId)
                        val fileInfo = fileCollect.toString()
                        val typed = db.typedHolder()

                        // A file already in the table is only recorded as found. Its tags are not
                        // read again, so an unchanged library costs one lookup per file.
                        val existingSongId = typed.findSongIdByPath(fileInfo)
                        if (existingSongId != null) {
                            foundSongIds.add(existingSongId)
                            continue
                        }

                        // A null song means the tags could not be read or had no usable title. The
                        // file is then neither inserted nor counted as found.
                        createSongFromMediaStore(fileName, fileCollect, parentName, dirCollec)?.let { song ->
                            val roomDb = typed.roomDatabase as RoomDatabase
                            // The b, c, n and k calls bracket the insert the same way as the
                            // deletes: k always runs in finally, and n only after
                            // insertAndReturnId returns.
                            roomDb.b()
                            roomDb.c()
                            val newSongAudioID = try {
                                val insertedId = (typed.insertionAdapter as SongInsertionAdapter).insertAndReturnId(song)
                                roomDb.n()
                                insertedId
                            } finally {
                                roomDb.k()
                            }
                            // The inserted row id comes back as a Long and is narrowed to Int to
                            // match the songId values in foundSongIds.
                            foundSongIds.add(newSongAudioID.toInt())
                        }
                    }
                }
            }

            // Reached only when the whole walk finished without throwing, so a failed scan never
            // deletes rows. For example, stored ids 1, 2 and 3 with found ids 1 and 3 delete only
            // 2.
            val songHolder = db.typedHolder()
            val toDelete = songHolder.getMediaStoreSongs().filter { it.songId !in foundSongIds }.map { it.songId }

            if (toDelete.isNotEmpty()) {
                Log.d("LibraryManager", "Removing ${toDelete.size} songs that no longer exist")

                val roomDb = songHolder.roomDatabase as RoomDatabase
                roomDb.c()
                try {
                    SongDao.deleteSongs(songHolder, toDelete)
                    roomDb.n()
                } finally {
                    roomDb.k()
                }
            }
        } catch (e: Exception) {
            // The error is logged and the scan simply ends. Rows already inserted stay in place
            // and the cleanup step is skipped.
            Log.e("LibraryManager", "Error updating media store database", e)
            e.printStackTrace()
            // Only when cancelled is set does the failure leave this method, as
            // InterruptedException, for notifyDataUpdated to log.
            if (cancelled.get()) throw InterruptedException()
        }
    }

    /**
     * Reads one file's tags and returns an unsaved SongEntity, or null if any step throws or
     * buildSongFromTag rejects the tags.
     */
    fun createSongFromMediaStore(fileName: String, uriCollec: Uri, parentName: String, dirCollec: Uri?): SongEntity? {
        try {
            // Packs the file name, content Uri, parent name and optional folder Uri into the info
            // that ContentStorage is given below.
            val info = ExplorerUtils.mediaStoreFileInfo(fileName, uriCollec, parentName, dirCollec)

            // Any throw while opening the stream or reading metadata yields null, and null makes
            // the whole method return null.
            val storage = try {
                val cs = ContentStorage(1)
                cs.applyInfo(info)
                cs.openStream(false, false, false)
                val meta = cs.getMetadata()

                // Streams are released only after getMetadata has returned the tag map that is
                // passed on.
                cs.releaseStreams()
                meta
            } catch (_: Exception) {
                null
            } ?: return null

            // buildSongFromTag fills the tag fields. The fields that identify the file are then
            // overwritten here.
            return buildSongFromTag(storage)?.apply {
                // A null id lets the insert assign one. insertAndReturnId hands it back to the
                // scan.
                this.songId = null
                this.fileSource = "mediastore"
                this.fileName = fileName
                this.fileParentName = parentName
                // Stored in the form findSongIdByPath compares against, so the next scan
                // recognises this file and skips it.
                this.path = uriCollec.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Maps a tag map to a SongEntity. Any failed cast, such as a duration that is not a Double or
     * art that is not a ByteBuffer, is caught and yields null.
     */
    fun buildSongFromTag(audioTag: Map<*, *>): SongEntity? {
        try {
            // The title falls back to the "fileName" entry. When both are missing the method
            // returns null, so untitled files never become songs.
            val title: String = audioTag["title"] as String?
                ?: (audioTag["fileName"] as String? ?: return null)

            if (title.isEmpty()) return null

            // A thumbnail is built only when the map has an "albumArt" key and the bytes decode to
            // a positive size. Otherwise the stored artwork is null.
            val albumArtArray: ByteArray? = if (audioTag.containsKey("albumArt")) {
                // array() returns the buffer's whole backing array, and all of it is handed to the
                // decoder.
                val dst = (audioTag["albumArt"] as ByteBuffer).array()

                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                // Bytes that are not an image leave both at or below zero.
                val meta = BitmapFactory.Options()
                meta.inJustDecodeBounds = true

                BitmapFactory.decodeByteArray(dst, 0, dst.size, meta)
                if (meta.outWidth > 0 && meta.outHeight > 0) {
                    val opts = BitmapFactory.Options()

                    // Sampling applies only above 180 px on either side. For example, 1000x600
                    // gives max(5, 3) = 5; the decoder rounds that down to 4, producing 250x150.
                    // Images of 180x180 or smaller decode at full size.
                    if (meta.outWidth > 180 || meta.outHeight > 180) {
                        // 计算合适的采样率，用于下采样
                        opts.inSampleSize = Math.max(meta.outWidth / 180, meta.outHeight / 180)
                    }

                    // The real decode uses the sample size. The bitmap is then stored as JPEG
                    // bytes at quality 60.
                    val bitmap = BitmapFactory.decodeByteArray(dst, 0, dst.size, opts)

                    val baos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos)

                    val thumbnailData = baos.toByteArray()
                    // The bitmap is recycled after its compressed bytes are copied out, so only
                    // the byte array outlives this block.
                    bitmap.recycle()

                    thumbnailData
                } else null
            } else null

            // Titles are trimmed. The other text tags below are trimmed too, while absent tags
            // stay null.
            val trimmedTitle = title.trim()

            // Argument order follows the song columns that the queries below select: id, name,
            // fileSource, fileName, fileParentName, path, artist, album, album artist, genre,
            // disc, track, duration, iPod id, then artwork. The nulls and "unknown" are filled in
            // by createSongFromMediaStore.
            return SongEntity(
                null,
                trimmedTitle,
                "unknown",
                null,
                null,
                null,
                (audioTag["artist"] as String?)?.trim(),
                (audioTag["albumTitle"] as String?)?.trim(),
                (audioTag["albumArtist"] as String?)?.trim(),
                (audioTag["genre"] as String?)?.trim(),
                (audioTag["discNumber"] as String?)?.trim(),
                (audioTag["trackNumber"] as String?)?.trim(),
                audioTag["duration"] as Double?,
                null,
                albumArtArray
            )
        } catch (e: Exception) {
            // Failures are printed rather than rethrown, so one bad file costs only its own row.
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns the id, file fields and thumbnail of one song in the album that has artwork, or
     * null. LIMIT 1 without ORDER BY leaves open which qualifying song is used.
     */
    @JvmStatic
    fun getAlbumArtwork(albumName: String?, albumArtistName: String?): ArtworkRecord? {
        if (database == null || !databaseReady) return null

        var artwork: ArtworkRecord? = null
        val songArtHolder = database?.typedHolder() ?: return null

        // A null album artist needs IS NULL, because albumArtistName = NULL matches no row in SQL.
        if (albumArtistName == null) {
            val query =
                "SELECT songId, fileSource, fileName, path, artworkThumbnail FROM song WHERE albumName = ? AND albumArtistName IS NULL AND artworkThumbnail IS NOT NULL LIMIT 1"
            // The number given with each SQL string equals its count of ? marks: one here, two in
            // the branch below.
            val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
                X(1, albumName)
            }
            val roomDb = songArtHolder.roomDatabase as RoomDatabase
            roomDb.b()
            // The fourth ArtworkRecord field is null because this query does not select
            // fileParentName, unlike the artist, genre and id lookups.
            val queryCursor = roomDb.m(sqlQuery, null)
            try {
                queryCursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        artwork = ArtworkRecord(
                            cursor.getInt(0),
                            if (cursor.isNull(1)) null else cursor.getString(1),
                            if (cursor.isNull(2)) null else cursor.getString(2),
                            null,
                            if (cursor.isNull(3)) null else cursor.getString(3),
                            if (!cursor.isNull(4)) cursor.getBlob(4) else null
                        )
                    }
                }
            } finally {
                // Runs after use has closed the cursor, even if reading a row throws.
                sqlQuery.release()
            }
        } else {
            val query =
                "SELECT songId, fileSource, fileName, path, artworkThumbnail FROM song WHERE albumName = ? AND albumArtistName = ? AND artworkThumbnail IS NOT NULL LIMIT 1"
            val sqlQuery =  RoomSQLiteQuery.b(2, query).apply {
                X(1, albumName)
                X(2, albumArtistName)
            }
            val roomDb = songArtHolder.roomDatabase as RoomDatabase
            roomDb.b()
            val queryCursor = roomDb.m(sqlQuery, null)

            try {
                queryCursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        artwork = ArtworkRecord(
                            cursor.getInt(0),
                            if (cursor.isNull(1)) null else cursor.getString(1),
                            if (cursor.isNull(2)) null else cursor.getString(2),
                            null,
                            if (cursor.isNull(3)) null else cursor.getString(3),
                            if (!cursor.isNull(4)) cursor.getBlob(4) else null
                        )
                    }
                }
            } finally {
                sqlQuery.release()
            }
        }

        return artwork
    }

    /**
     * Lists albums with song counts, sorted by the album preference pair. Unknown or missing
     * preference strings fall back to album name ascending.
     */
    @JvmStatic
    fun getAlbumsSorted(): ArrayList<AlbumEntry> {
        // Any value is turned to a string, and a failing toString becomes an empty string. An
        // empty string matches no label, so the defaults apply.
        val targetValue = PreferenceCache.getCachedValue("basic", "explorerSortingTargetAlbums")
        val targetStr = try {
            targetValue?.toString()
        } catch (e: Exception) {
            null
        } ?: ""
        val orderValue = PreferenceCache.getCachedValue("basic", "explorerSortingOrderAlbums")
        val orderStr = try {
            orderValue?.toString()
        } catch (e: Exception) {
            null
        } ?: ""


        val sortKey = AlbumField.byLabel.get(targetStr) ?: AlbumField.AlbumName
        val oby = SortOrder.byKey.get(orderStr) ?: SortOrder.Ascending

        // The preferences are read first, but no query runs until the database is ready.
        if (database == null || !databaseReady) return ArrayList()
        val albumHolder = database?.typedHolder() ?: return ArrayList()

        // The chosen field sorts first and the other field breaks ties, both in the same
        // direction. Grouping by name and album artist gives one entry per pair, and null or empty
        // album names are left out.
        val sql =
            if (sortKey == AlbumField.AlbumArtistName) {
                if (oby == SortOrder.Descending) {
                    "SELECT albumName, albumArtistName, COUNT(*) AS numSongs " +
                            "FROM song " +
                            "WHERE albumName IS NOT NULL AND albumName <> '' " +
                            "GROUP BY albumName, albumArtistName " +
                            "ORDER BY albumArtistName DESC, albumName DESC"
                } else {
                    "SELECT albumName, albumArtistName, COUNT(*) AS numSongs " +
                            "FROM song " +
                            "WHERE albumName IS NOT NULL AND albumName <> '' " +
                            "GROUP BY albumName, albumArtistName " +
                            "ORDER BY albumArtistName ASC, albumName ASC"
                }
            } else {
                if (oby == SortOrder.Descending) {
                    "SELECT albumName, albumArtistName, COUNT(*) AS numSongs " +
                            "FROM song " +
                            "WHERE albumName IS NOT NULL AND albumName <> '' " +
                            "GROUP BY albumName, albumArtistName " +
                            "ORDER BY albumName DESC, albumArtistName DESC"
                } else {
                    "SELECT albumName, albumArtistName, COUNT(*) AS numSongs " +
                            "FROM song " +
                            "WHERE albumName IS NOT NULL AND albumName <> '' " +
                            "GROUP BY albumName, albumArtistName " +
                            "ORDER BY albumName ASC, albumArtistName ASC"
                }
            }
        // This query has no arguments, so zero is given with it.
        val query = RoomSQLiteQuery.b(0, sql)
        val roomDb = albumHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(query, null)
        val result = ArrayList<AlbumEntry>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val album = AlbumEntry(
                        if (cursor.isNull(0)) null else cursor.getString(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        cursor.getInt(2)
                    )
                    result.add(album)
                }
            }
        } finally {
            query.release()
        }

        return result
    }

    /**
     * Returns every song whose album name matches, across all album artists. Ordering by album
     * artist first keeps same-named albums apart.
     */
    fun getSongsByAlbum(albumName: String?): ArrayList<SongEntity> {
        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        // CAST sorts disc and track numbers as numbers, so "10" follows "2". A non-numeric value
        // casts to 0 and sorts first. Ties fall back to the song name.
        val query =
            "SELECT songId, name, fileSource, fileName, fileParentName, path, artistName, albumName, albumArtistName, genreName, discNo, trackNo, duration, iPodSongIdentifier FROM song WHERE albumName = ? ORDER BY albumArtistName ASC, CAST(discNo AS INTEGER) ASC, CAST(trackNo AS INTEGER) ASC, name ASC"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            X(1, albumName)
        }
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<SongEntity>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val song = SongEntity(
                        if (cursor.isNull(0)) null else cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (cursor.isNull(5)) null else cursor.getString(5),
                        if (cursor.isNull(6)) null else cursor.getString(6),
                        if (cursor.isNull(7)) null else cursor.getString(7),
                        if (cursor.isNull(8)) null else cursor.getString(8),
                        if (cursor.isNull(9)) null else cursor.getString(9),
                        if (cursor.isNull(10)) null else cursor.getString(10),
                        if (cursor.isNull(11)) null else cursor.getString(11),
                        if (cursor.isNull(12)) null else cursor.getDouble(12),
                        if (cursor.isNull(13)) null else cursor.getString(13), null
                    )
                    result.add(song)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

    /**
     * Returns the tracks of one album-and-artist pair in disc, track and name order. A null artist
     * selects albums whose album artist is NULL.
     */
    @JvmStatic
    fun getSongsByAlbumAndArtist(albumName: String, albumArtistName: String?): ArrayList<SongEntity> {
        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        var subquery: RoomSQLiteQuery? = null
        if (albumArtistName == null) {
            val query =
                "SELECT songId, name, fileSource, fileName, fileParentName, path, artistName, " +
                        "albumName, albumArtistName, genreName, discNo, trackNo, duration, " +
                        "iPodSongIdentifier FROM song WHERE albumName = ? " +
                        "AND albumArtistName IS NULL " +
                        "ORDER BY CAST(discNo AS INTEGER) ASC, CAST(trackNo AS INTEGER) ASC, name ASC"
            subquery = RoomSQLiteQuery.b(1, query).apply {
                X(1, albumName)
            }
        } else {
            val query =
                "SELECT songId, name, fileSource, fileName, fileParentName, path, artistName, " +
                        "albumName, albumArtistName, genreName, discNo, trackNo, duration, " +
                        "iPodSongIdentifier FROM song WHERE albumName = ? AND albumArtistName = ? " +
                        "ORDER BY CAST(discNo AS INTEGER) ASC, CAST(trackNo AS INTEGER) ASC, name ASC"
            subquery = RoomSQLiteQuery.b(2, query).apply {
                X(1, albumName)
                X(2, albumArtistName)
            }
        }
        // Both branches assign subquery, so this is where it becomes non-null for the code below.
        val sqlQuery = subquery ?: return ArrayList()

        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<SongEntity>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val song = SongEntity(
                        if (cursor.isNull(0)) null else cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (cursor.isNull(5)) null else cursor.getString(5),
                        if (cursor.isNull(6)) null else cursor.getString(6),
                        if (cursor.isNull(7)) null else cursor.getString(7),
                        if (cursor.isNull(8)) null else cursor.getString(8),
                        if (cursor.isNull(9)) null else cursor.getString(9),
                        if (cursor.isNull(10)) null else cursor.getString(10),
                        if (cursor.isNull(11)) null else cursor.getString(11),
                        if (cursor.isNull(12)) null else cursor.getDouble(12),
                        if (cursor.isNull(13)) null else cursor.getString(13), null
                    )
                    result.add(song)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

    /**
     * Matches on the track artist, not the album artist. An album is listed if any of its songs is
     * by this artist, and numSongs counts only that artist's songs.
     */
    @JvmStatic
    fun getAlbumsByArtist(artistName: String): ArrayList<AlbumEntry> {
        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        val query = "SELECT albumName, albumArtistName, COUNT(*) AS numSongs " +
                "FROM song " +
                "WHERE albumName IS NOT NULL AND albumName <> '' " +
                "AND artistName = ? " +
                "GROUP BY albumName, albumArtistName " +
                "ORDER BY albumName ASC"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            X(1, artistName)
        }
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<AlbumEntry>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val album = AlbumEntry(
                        if (cursor.isNull(0)) null else cursor.getString(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        cursor.getInt(2)
                    )
                    result.add(album)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

    /**
     * Thumbnail and file fields of the first song by this artist that has artwork, or null if none
     * has any.
     */
    @JvmStatic
    fun getArtistArtwork(artistName: String?): ArtworkRecord? {
        if (database == null || !databaseReady) return null

        var artwork: ArtworkRecord? = null
        val songArtHolder = database?.typedHolder() ?: return null

        val query =
            "SELECT songId, fileSource, fileName, fileParentName, path, artworkThumbnail FROM song " +
                "WHERE artistName = ? AND artworkThumbnail IS NOT NULL LIMIT 1"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            X(1, artistName)
        }
        val roomDb = songArtHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        try {
            queryCursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    artwork = ArtworkRecord(
                        cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (!cursor.isNull(5)) cursor.getBlob(5) else null
                    )
                }
            }
        } finally {
            sqlQuery.release()
        }

        return artwork
    }

    /**
     * Artists with song counts. Only the order preference applies; an unknown value sorts
     * ascending. Null and empty artist names are left out.
     */
    fun getArtistsSorted(): ArrayList<ArtistEntry> {
        val orderValue = PreferenceCache.getCachedValue("basic", "explorerSortingOrderArtists")
        val orderStr = try {
            orderValue?.toString()
        } catch (e: Exception) {
            null
        } ?: ""


        val order = SortOrder.byKey.get(orderStr) ?: SortOrder.Ascending

        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        val query =
            if (order == SortOrder.Descending) {
                "SELECT artistName, COUNT(*) AS numSongs " +
                        "FROM song " +
                        "WHERE artistName IS NOT NULL AND artistName <> '' " +
                        "GROUP BY artistName " +
                        "ORDER BY artistName DESC"
            } else {
                "SELECT artistName, COUNT(*) AS numSongs " +
                        "FROM song " +
                        "WHERE artistName IS NOT NULL AND artistName <> '' " +
                        "GROUP BY artistName " +
                        "ORDER BY artistName ASC"
            }

        val sqlQuery = RoomSQLiteQuery.b(0, query)
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<ArtistEntry>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val artist = ArtistEntry(
                        if (cursor.isNull(0)) null else cursor.getString(0),
                        cursor.getInt(1)
                    )
                    result.add(artist)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

    /**
     * All songs by this track artist, ordered by name. The artwork column isn't selected, so the
     * last field stays null.
     */
    @JvmStatic
    fun getSongsByArtist(artistName: String): ArrayList<SongEntity> {
        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        val query =
            "SELECT songId, name, fileSource, fileName, fileParentName, path, artistName, albumName, " +
            "albumArtistName, genreName, discNo, trackNo, duration, iPodSongIdentifier " +
            "FROM song WHERE artistName = ? ORDER BY name ASC"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            X(1, artistName)
        }
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<SongEntity>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val song = SongEntity(
                        if (cursor.isNull(0)) null else cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (cursor.isNull(5)) null else cursor.getString(5),
                        if (cursor.isNull(6)) null else cursor.getString(6),
                        if (cursor.isNull(7)) null else cursor.getString(7),
                        if (cursor.isNull(8)) null else cursor.getString(8),
                        if (cursor.isNull(9)) null else cursor.getString(9),
                        if (cursor.isNull(10)) null else cursor.getString(10),
                        if (cursor.isNull(11)) null else cursor.getString(11),
                        if (cursor.isNull(12)) null else cursor.getDouble(12),
                        if (cursor.isNull(13)) null else cursor.getString(13), null
                    )
                    result.add(song)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

    /**
     * Albums having at least one song tagged with this genre. numSongs counts only that genre's
     * songs in each album.
     */
    @JvmStatic
    fun getAlbumsByGenre(genreName: String): ArrayList<AlbumEntry> {
        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        val query =
            "SELECT albumName, albumArtistName, COUNT(*) AS numSongs " +
                "FROM song " +
                "WHERE albumName IS NOT NULL AND albumName <> '' " +
                "AND genreName = ? " +
                "GROUP BY albumName, albumArtistName " +
                "ORDER BY albumName ASC"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            X(1, genreName)
        }
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<AlbumEntry>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val album = AlbumEntry(
                        if (cursor.isNull(0)) null else cursor.getString(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        cursor.getInt(2)
                    )
                    result.add(album)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

    /**
     * Thumbnail and file fields of the first song in this genre that has artwork, or null.
     */
    @JvmStatic
    fun getGenreArtwork(genreName: String?): ArtworkRecord? {
        if (database == null || !databaseReady) return null

        var artwork: ArtworkRecord? = null
        val songArtHolder = database?.typedHolder() ?: return null

        val query =
            "SELECT songId, fileSource, fileName, fileParentName, path, artworkThumbnail FROM song " +
                "WHERE genreName = ? AND artworkThumbnail IS NOT NULL LIMIT 1"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            X(1, genreName)
        }
        val roomDb = songArtHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        try {
            queryCursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    artwork = ArtworkRecord(
                        cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (!cursor.isNull(5)) cursor.getBlob(5) else null
                    )
                }
            }
        } finally {
            sqlQuery.release()
        }

        return artwork
    }

    /**
     * Genres with song counts, in the preferred order, defaulting to ascending. Null and empty
     * genre names are excluded.
     */
    fun getGenresSorted(): ArrayList<GenreEntry> {
        val orderValue = PreferenceCache.getCachedValue("basic", "explorerSortingOrderGenres")
        val orderStr = try {
            orderValue?.toString()
        } catch (e: Exception) {
            null
        } ?: ""


        val order = SortOrder.byKey.get(orderStr) ?: SortOrder.Ascending

        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        val query =
            if (order == SortOrder.Descending) {
                "SELECT genreName, COUNT(*) AS numSongs " +
                        "FROM song " +
                        "WHERE genreName IS NOT NULL AND genreName <> '' " +
                        "GROUP BY genreName " +
                        "ORDER BY genreName DESC"
            } else {
                "SELECT genreName, COUNT(*) AS numSongs " +
                        "FROM song " +
                        "WHERE genreName IS NOT NULL AND genreName <> '' " +
                        "GROUP BY genreName " +
                        "ORDER BY genreName ASC"
            }

        val sqlQuery = RoomSQLiteQuery.b(0, query)
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<GenreEntry>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val genre = GenreEntry(
                        if (cursor.isNull(0)) null else cursor.getString(0),
                        cursor.getInt(1)
                    )
                    result.add(genre)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

    /**
     * All songs tagged with this genre, by name. Artwork is not loaded.
     */
    @JvmStatic
    fun getSongsByGenre(genreName: String): ArrayList<SongEntity> {
        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        val query =
            "SELECT songId, name, fileSource, fileName, fileParentName, path, artistName, albumName, " +
                    "albumArtistName, genreName, discNo, trackNo, duration, iPodSongIdentifier " +
                    "FROM song WHERE genreName = ? ORDER BY name ASC"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            X(1, genreName)
        }
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<SongEntity>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val song = SongEntity(
                        if (cursor.isNull(0)) null else cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (cursor.isNull(5)) null else cursor.getString(5),
                        if (cursor.isNull(6)) null else cursor.getString(6),
                        if (cursor.isNull(7)) null else cursor.getString(7),
                        if (cursor.isNull(8)) null else cursor.getString(8),
                        if (cursor.isNull(9)) null else cursor.getString(9),
                        if (cursor.isNull(10)) null else cursor.getString(10),
                        if (cursor.isNull(11)) null else cursor.getString(11),
                        if (cursor.isNull(12)) null else cursor.getDouble(12),
                        if (cursor.isNull(13)) null else cursor.getString(13), null
                    )
                    result.add(song)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

    /**
     * One song without artwork by its Room id, or null when no row has that id.
     */
    @JvmStatic
    fun getSongById(id: Int): SongEntity? {
        if (database == null || !databaseReady) return null
        var song: SongEntity? = null
        val songHolder = database?.typedHolder() ?: return null

        val query =
            "SELECT songId, name, fileSource, fileName, fileParentName, path, artistName, " +
                    "albumName, albumArtistName, genreName, discNo, trackNo, duration, " +
                    "iPodSongIdentifier FROM song WHERE songId = ? LIMIT 1"
        // The Int id is passed as a Long, the only numeric argument in this file.
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            h0(1, id.toLong())
        }
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        try {
            queryCursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    song = SongEntity(
                        if (cursor.isNull(0)) null else cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (cursor.isNull(5)) null else cursor.getString(5),
                        if (cursor.isNull(6)) null else cursor.getString(6),
                        if (cursor.isNull(7)) null else cursor.getString(7),
                        if (cursor.isNull(8)) null else cursor.getString(8),
                        if (cursor.isNull(9)) null else cursor.getString(9),
                        if (cursor.isNull(10)) null else cursor.getString(10),
                        if (cursor.isNull(11)) null else cursor.getString(11),
                        if (cursor.isNull(12)) null else cursor.getDouble(12),
                        if (cursor.isNull(13)) null else cursor.getString(13), null
                    )
                }
            }
        } finally {
            sqlQuery.release()
        }

        return song
    }

    /**
     * Artwork and file fields for one song id, or null if the id is absent. The thumbnail itself
     * may still be null.
     */
    @JvmStatic
    fun getSongArtworkById(id: Int): ArtworkRecord? {
        if (database == null || !databaseReady) return null

        var artwork: ArtworkRecord? = null
        val songHolder = database?.typedHolder() ?: return null

        val query =
            "SELECT songId, fileSource, fileName, fileParentName, path, artworkThumbnail FROM song WHERE songId = ? LIMIT 1"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            h0(1, id.toLong())
        }
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        try {
            queryCursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    artwork = ArtworkRecord(
                        cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (!cursor.isNull(5)) cursor.getBlob(5) else null
                    )
                }
            }
        } finally {
            sqlQuery.release()
        }

        return artwork
    }

    /**
     * Songs sorted by the song preference pair, defaulting to name ascending. Every case except
     * album-descending is delegated to song holder methods.
     */
    @JvmStatic
    fun getSongsSorted(): ArrayList<SongEntity> {
        val targetValue = PreferenceCache.getCachedValue("basic", "explorerSortingTargetSongs")
        val targetStr = try {
            targetValue?.toString()
        } catch (e: Exception) {
            null
        } ?: ""
        val orderValue = PreferenceCache.getCachedValue("basic", "explorerSortingOrderSongs")
        val orderStr = try {
            orderValue?.toString()
        } catch (e: Exception) {
            null
        } ?: ""


        // Unknown target labels fall back to Name; the order falls back the same way as in the
        // other sorted lists.
        val sortKey = SongField.byLabel.get(targetStr) ?: SongField.Name
        val oby = SortOrder.byKey.get(orderStr) ?: SortOrder.Ascending

        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        val desc = oby == SortOrder.Descending
        if (sortKey == SongField.AlbumName) {
            // This is the song holder's own getSongsByAlbum with no arguments, not the
            // album-filtered method of this object.
            if (!desc) return songHolder.getSongsByAlbum()
            // Album descending, then name and artist descending. This query also drops songs with
            // an empty name.
            val query = RoomSQLiteQuery.b(0, "SELECT songId, name, fileSource, fileName, fileParentName, path, " +
                    "artistName, albumName, albumArtistName, genreName, discNo, trackNo, duration, " +
                    "iPodSongIdentifier FROM song WHERE name <> '' " +
                    "ORDER BY albumName DESC, name DESC, artistName DESC")
            val roomDb = songHolder.roomDatabase as RoomDatabase
            roomDb.b()
            val queryCursor = roomDb.m(query, null)
            val result = ArrayList<SongEntity>()
            try {
                queryCursor.use { cursor ->
                    while (cursor.moveToNext()) {
                        val song = SongEntity(
                            if (cursor.isNull(0)) null else cursor.getInt(0),
                            if (cursor.isNull(1)) null else cursor.getString(1),
                            if (cursor.isNull(2)) null else cursor.getString(2),
                            if (cursor.isNull(3)) null else cursor.getString(3),
                            if (cursor.isNull(4)) null else cursor.getString(4),
                            if (cursor.isNull(5)) null else cursor.getString(5),
                            if (cursor.isNull(6)) null else cursor.getString(6),
                            if (cursor.isNull(7)) null else cursor.getString(7),
                            if (cursor.isNull(8)) null else cursor.getString(8),
                            if (cursor.isNull(9)) null else cursor.getString(9),
                            if (cursor.isNull(10)) null else cursor.getString(10),
                            if (cursor.isNull(11)) null else cursor.getString(11),
                            if (cursor.isNull(12)) null else cursor.getDouble(12),
                            if (cursor.isNull(13)) null else cursor.getString(13), null
                        )
                        result.add(song)
                    }
                }
            } finally {
                query.release()
            }
            return result
        } else if (sortKey == SongField.ArtistName) {
            // Artist-sorted lists come straight from the song holder in either direction.
            return if (desc) songHolder.getSongsByArtistDesc() else songHolder.getSongsByArtistAsc()
        }
        // Name, and any label not handled above, ends up here.
        return if (desc) songHolder.getSongsByNameDesc() else songHolder.getSongsByNameAsc()
    }

    /**
     * Songs whose name contains the keyword, ordered by name. SQLite LIKE ignores ASCII case, so
     * "lo" matches both "Hello" and "LOVE".
     */
    fun searchSongs(keyword: String): ArrayList<SongEntity> {
        if (database == null || !databaseReady) return ArrayList()
        val songHolder = database?.typedHolder() ?: return ArrayList()

        // The keyword sits between two % wildcards. A % or _ inside it acts as a wildcard too, and
        // an empty keyword matches every song with a non-null name.
        val query =
            "SELECT songId, name, fileSource, fileName, fileParentName, path, artistName, albumName, " +
                    "albumArtistName, genreName, discNo, trackNo, duration, iPodSongIdentifier " +
                    "FROM song WHERE name LIKE '%' || ? || '%' ORDER BY name ASC"
        val sqlQuery = RoomSQLiteQuery.b(1, query).apply {
            X(1, keyword)
        }
        val roomDb = songHolder.roomDatabase as RoomDatabase
        roomDb.b()
        val queryCursor = roomDb.m(sqlQuery, null)
        val result = ArrayList<SongEntity>()

        try {
            queryCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val song = SongEntity(
                        if (cursor.isNull(0)) null else cursor.getInt(0),
                        if (cursor.isNull(1)) null else cursor.getString(1),
                        if (cursor.isNull(2)) null else cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        if (cursor.isNull(5)) null else cursor.getString(5),
                        if (cursor.isNull(6)) null else cursor.getString(6),
                        if (cursor.isNull(7)) null else cursor.getString(7),
                        if (cursor.isNull(8)) null else cursor.getString(8),
                        if (cursor.isNull(9)) null else cursor.getString(9),
                        if (cursor.isNull(10)) null else cursor.getString(10),
                        if (cursor.isNull(11)) null else cursor.getString(11),
                        if (cursor.isNull(12)) null else cursor.getDouble(12),
                        if (cursor.isNull(13)) null else cursor.getString(13), null
                    )
                    result.add(song)
                }
            }
        } finally {
            sqlQuery.release()
        }

        return result
    }

}
