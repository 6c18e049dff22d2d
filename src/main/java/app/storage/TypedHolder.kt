/*
 * Bundles many unrelated jobs into one class: an integer kind plus two untyped slots, first and
 * second, whose contents depend on which constructor built the instance. Each method casts the
 * slots to the types its job expects, so a method only works on an instance built for that job; on
 * any other it fails at the cast. The jobs include Room queries over song and dependency tables, a
 * cross-process file lock, an in-memory document cache with key-reference sets, a WebVTT cue and
 * CSS style parser, playlist parser wrappers, HTTP token callbacks that count down a latch,
 * builder and wrapper registries, and a rollout-state builder. Several methods assign a new
 * collection back to a slot instead of changing the old one in place.
 */
package app.storage

import analytics.EventReceiver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.support.v4.media.session.t_2
import app.storage.SongEntity as Song
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import androidx.recyclerview.widget.N_2
import androidx.work.s_2
import auth.RefreshingTokenStore
import auth.TokenStore
import bounds.BoundFlags
import charsets.Encodings
import checks.Assert
import collection.PersistentSortedMap
import collection.PersistentSortedSet
import config.ConfigCache
import config.ConfigContainer
import app.util.NumberParser as Values
import datasource.DataInput
import extractor.DiscardingTrackOutput
import extractor.TrackOutput
import failures.ConfigException
import helpers.Helpers
import hls.MasterPlaylist
import hls.PlaylistParserFactory
import hls.VariantPlaylist
import okhttp3.Call as HttpCall
import okhttp3.Callback as HttpCallback
import okhttp3.Response as HttpResponse
import ids.IdSource
import json.JsonCodec as Json
import legacy.LegacySubtitles
import listing.ItemBatch
import listing.ItemFilter
import local.DocumentCache
import local.IndexRegistry
import local.KeyReference
import media.MediaParseException
import messages.Messages
import model.DocumentCollections
import model.DocumentKey
import model.IndexOffset
import model.MutableDocument
import model.ResourcePath
import model.Version
import offline.FilterableManifest
import query.DocumentQuery
import registry.BuilderIndex
import registry.PrimitiveBuilder
import registry.PrimitiveRegistry
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState
import androidx.room.RoomSQLiteQuery as BoundQuery
import androidx.room.RoomDatabase as Database
import selection.KeySelector
import source.SampleQueue
import androidx.room.SharedSQLiteStatement as SharedStatement
import subtitle.CueParser
import subtitle.ParseOptions
import subtitle.Subtitle
import text.TextUtil
import upstream.LoadableParser
import util.ColorParser
import util.CueConsumer
import util.MediaLog
import util.ParsableBytes
import util.SafeFileOutputStream
import webvtt.CssParser
import webvtt.CssStyle
import webvtt.WebvttCueReader
import webvtt.WebvttHeader
import wrapping.Wrapper
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import org.json.JSONException

/**
 * The unchecked suppression covers generic casts such as HashMap<Any?, Any?>. kind is fixed at
 * construction, while first and second stay mutable so that the cache, reference-set and snapshot
 * jobs can swap in new values.
 */
@Suppress("UNCHECKED_CAST")
class TypedHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?,
) : HttpCallback, ItemFilter, DocumentCache, CueParser, PlaylistParserFactory, LoadableParser {

    companion object {
        /**
         * Deletes every song whose songId is in ids and needs holder.first to be a Room database.
         * A fresh DELETE is compiled for each chunk, and each chunk commits in its own
         * transaction, so an exception in a later chunk leaves earlier chunks deleted. An empty
         * list runs no statement. A null id is bound as SQL NULL, and IN never matches NULL, so it
         * deletes nothing.
         */
        @JvmStatic
        fun deleteSongs(holder: TypedHolder, ids: List<Int?>) {
            var end: Int
            var start = 0
            // Deletes in chunks of at most 20 ids
            while (start < ids.size) {
                // Example: 45 ids give the ranges 0–20, 20–40 and then 40–45 after clamping.
                end = start + 20
                val size = ids.size
                if (end > size) {
                    end = size
                }
                val chunk = ids.subList(start, end)
                val database = holder.first as Database
                database.assertNotSuspending()
                val builder = StringBuilder()
                builder.append("DELETE FROM song WHERE songId IN (")
                // One placeholder per id in this chunk, so the bind indices 1..chunk.size used
                // below line up with the question marks.
                Helpers.appendPlaceholders(chunk.size, builder)
                val statement = database.compile(builder.append(")").toString())
                // SQLite bind indices start at 1, not 0.
                var index = 1
                chunk.forEach {
                    if (it == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindLong(index, it.toLong())
                    }
                    index++
                }
                // The statement is fully bound before the transaction starts, so only execute runs
                // inside it.
                database.beginTransaction()
                try {
                    statement.execute()
                    database.markSuccessful()
                } finally {
                    database.endTransaction()
                }
                start = end
            }
        }

        @JvmStatic
        fun acquireLock(context: Context): TypedHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                val openedChannel = RandomAccessFile(file, "rw").channel
                channel = openedChannel
                lock = openedChannel.lock()
                return TypedHolder(14, channel, lock)
            } catch (throwable: Throwable) {
                // Only I/O failures, errors and overlapping locks are swallowed
                if (throwable !is IOException && throwable !is Error && throwable !is OverlappingFileLockException) {
                    throw throwable
                }
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    throwable
                )
                // lock is null when lock() itself failed, so only an obtained lock is released,
                // and errors here are ignored because the method returns null anyway.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (e: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (e: IOException) {
                    }
                }
                return null
            }
        }

        // Counts the rows needed to lay out itemCount items with spanCount items per row
        @JvmStatic
        fun rowCount(itemCount: Int, spanCount: Int): Int {
            // Example: 7 items with spanCount 3 give full rows after items 3 and 6 (rows = 2,
            // column reset to 0), then item 7 leaves column 1, so the result is 3. Zero items
            // return 0. For spanCount of 1 or more, column is reset when it equals spanCount, so
            // the column > spanCount branch is reached only when spanCount is 0 or less.
            var column = 0
            var rows = 0
            for (item in 0 until itemCount) {
                column++
                if (column == spanCount) {
                    rows++
                    column = 0
                } else if (column > spanCount) {
                    rows++
                    column = 1
                }
            }
            // A partly filled last row still counts as a row.
            return if (column > 0) rows + 1 else rows
        }

        /**
         * Selects 14 columns in exactly the order querySongs reads them by index, so adding or
         * reordering a column here means changing those indices too. name <> '' drops empty names
         * and, under SQL NULL rules, NULL names as well. Callers append the ORDER BY terms.
         */
        private const val SONG_QUERY_PREFIX = "SELECT songId, name, fileSource, fileName, fileParentName, path, artistName, albumName, albumArtistName, genreName, discNo, trackNo, duration, iPodSongIdentifier FROM song WHERE name <> '' ORDER BY "
    }

    /**
     * flag is not stored. Both slots start null, and some other code must fill them.
     */
    constructor(kind: Int, flag: Boolean) : this(
        kind,
        null,
        null
    )

    /**
     * first holds the database for the query and delete methods. second holds an InsertionAdapter
     * whose second argument depends on kind: 3 for kind 12, 6 for kind 13, and 0 for any other
     * kind.
     */
    constructor(database: Database, kind: Int) : this(kind, database, null) {
        when (kind) {
            12 -> second = InsertionAdapter(database, 3)
            13 -> second = InsertionAdapter(database, 6)
            else -> {
                second = InsertionAdapter(database, 0)
                SongAdapter(database)
                SharedStatement(database, 5)
            }
        }
    }

    constructor(kind: Int) : this(kind, null, null) {
        // kind picks the starting slot contents that later methods will cast to: kind 9 for
        // snapshot(), kind 10 for the registries, kind 18 for parseCues, kind 24 for clear(), and
        // any other kind for the key-reference sets.
        when (kind) {
            9 -> {
                first = HashMap<Any?, Any?>()
                // second starts null so that snapshot() builds its copy on the first call.
                second = null
            }

            10 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }

            15 -> first = HashMap<Any?, Any?>()
            18 -> {
                first = ParsableBytes()
                second = CssParser()
            }

            24 -> {
                first = SparseIntArray()
                second = SparseIntArray()
            }

            else -> {
                // Both sets start empty and are meant to hold the same references in two orders:
                // first, ordered by BY_KEY, is used by containsKey; second, ordered by BY_TARGET,
                // is used by referencesForId and removeReferencesForId.
                first = PersistentSortedSet(Collections.emptyList<Any>(), KeyReference.BY_KEY)
                second = PersistentSortedSet(Collections.emptyList<Any>(), KeyReference.BY_TARGET)
            }
        }
    }

    /**
     * Copies the registry's maps into new HashMaps, so registering here does not change the
     * registry's own maps.
     */
    constructor(registry: PrimitiveRegistry) : this(
        10,
        HashMap<Any?, Any?>(registry.builders),
        HashMap<Any?, Any?>(registry.wrappers)
    )

    /**
     * second is the base path plus ".bak", which startWrite uses as the backup file.
     */
    constructor(baseFile: File) : this(11, baseFile, File(baseFile.path + ".bak"))

    /**
     * The map is wrapped by Collections.synchronizedMap, so each single map call locks on the
     * wrapper.
     */
    constructor(source: IdSource) : this(20, source, Collections.synchronizedMap(HashMap<Any?, Any?>()))

    constructor(context: Context, kind: Int) : this(kind, context, null)

    /**
     * second is the per-key counter map that filter clears and refills on each call.
     */
    constructor(selector: KeySelector) : this(3, selector, LinkedHashMap<Any?, Any?>())

    /**
     * BoundFlags starts with flags 0. isViewWithinBounds and findView overwrite every field before
     * each check, so no state carries over between checks.
     */
    constructor(callback: N_2) : this(25, callback, BoundFlags().also { it.flags = 0 })

    constructor(rootId: String?, extras: Bundle?) : this(
        4,
        rootId,
        extras
    ) {
        // A null root id is rejected with IllegalArgumentException. Null extras are accepted and
        // stored.
        if (rootId == null) {
            throw IllegalArgumentException("The root id in BrowserRoot cannot be null. " + "Use null for BrowserRoot instead")
        }
    }

    /**
     * The binder is wrapped in a Messenger, which sendRequest uses to send messages.
     */
    constructor(binder: IBinder, extras: Bundle?) : this(
        23,
        Messenger(binder),
        extras
    )

    override fun add(document: MutableDocument, readTime: Version) {
        // Needs setIndexManager to have run first, and rejects a read time of Version.ZERO.
        Assert.check((second as IndexRegistry?) != null, "setIndexManager() not called")
        Assert.check(readTime != Version.ZERO, "Cannot add document to the RemoteDocumentCache with a read time of zero")
        val documents = first as PersistentSortedMap
        // readTime is set on the mutableCopy result, not on the document the caller passed in.
        val copy = document.mutableCopy()
        copy.readTime = readTime
        val key = document.key
        // The map returned by insert is assigned back to first, and the key's collection path is
        // then reported to the index registry, so both stay in step.
        first = documents.insert(key, copy)
        (second as IndexRegistry).addCollectionParent(key.collectionPath())
    }

    /**
     * Empties only the SparseIntArray in first; second is left as it is.
     */
    fun clear() {
        (first as SparseIntArray).clear()
    }

    /**
     * Loads the shared BoundFlags with the four values from the callback and a fixed flag mask,
     * then returns what matches() reports. The same BoundFlags object is overwritten on every
     * call.
     */
    fun isViewWithinBounds(view: View): Boolean {
        val callback = first as N_2
        val parentStart = callback.e()
        val parentEnd = callback.d()
        val childStart = callback.c(view)
        val childEnd = callback.b(view)
        val bounds = second as BoundFlags
        bounds.parentStart = parentStart
        bounds.parentEnd = parentEnd
        bounds.childStart = childStart
        bounds.childEnd = childEnd
        bounds.flags = 24579
        return bounds.matches()
    }

    /**
     * Each songsBy method adds three ORDER BY columns to the shared prefix, and later columns only
     * break ties in earlier ones. For example, two songs with the same name are ordered by album
     * and then by artist.
     */
    fun songsByNameAsc(): ArrayList<Song> =
        querySongs(SONG_QUERY_PREFIX + "name ASC, albumName ASC, artistName ASC")

    fun songsByNameDesc(): ArrayList<Song> =
        querySongs(SONG_QUERY_PREFIX + "name DESC, albumName DESC, artistName DESC")

    fun songsByAlbumAsc(): ArrayList<Song> =
        querySongs(SONG_QUERY_PREFIX + "albumName ASC, name ASC, artistName ASC")

    fun songsByArtistAsc(): ArrayList<Song> =
        querySongs(SONG_QUERY_PREFIX + "artistName ASC, name ASC, albumName ASC")

    fun songsByArtistDesc(): ArrayList<Song> =
        querySongs(SONG_QUERY_PREFIX + "artistName DESC, name DESC, albumName DESC")

    // Reads every named song in the order given by the query
    private fun querySongs(sql: String): ArrayList<Song> {
        // The query has 0 bind arguments because the SQL has no placeholders. The cursor and the
        // pooled query are released in finally even if reading a row throws.
        val query = BoundQuery.acquire(0, sql)
        val database = first as Database
        database.assertNotSuspending()
        val cursor = database.query(query, null)
        try {
            // cursor.count sizes the list up front, so the list does not grow while rows are
            // added.
            val list = ArrayList<Song>(cursor.count)
            while (cursor.moveToNext()) {
                // Each column is checked for NULL first, so SQL NULL becomes Kotlin null. The
                // indices 0–13 follow the SELECT order in SONG_QUERY_PREFIX.
                val songId = if (cursor.isNull(0)) null else cursor.getInt(0)
                val name = if (cursor.isNull(1)) null else cursor.getString(1)
                val fileSource = if (cursor.isNull(2)) null else cursor.getString(2)
                val fileName = if (cursor.isNull(3)) null else cursor.getString(3)
                val fileParentName = if (cursor.isNull(4)) null else cursor.getString(4)
                val path = if (cursor.isNull(5)) null else cursor.getString(5)
                val artistName = if (cursor.isNull(6)) null else cursor.getString(6)
                val albumName = if (cursor.isNull(7)) null else cursor.getString(7)
                val albumArtistName = if (cursor.isNull(8)) null else cursor.getString(8)
                val genreName = if (cursor.isNull(9)) null else cursor.getString(9)
                val discNo = if (cursor.isNull(10)) null else cursor.getString(10)
                val trackNo = if (cursor.isNull(11)) null else cursor.getString(11)
                val duration = if (cursor.isNull(12)) null else cursor.getDouble(12)
                val iPodSongIdentifier = if (cursor.isNull(13)) null else cursor.getString(13)
                // The last SongEntity argument is always null here, because no column fills it.
                list.add(
                    Song(
                        songId, name, fileSource, fileName, fileParentName, path, artistName, albumName,
                        albumArtistName, genreName, discNo, trackNo, duration, iPodSongIdentifier, null
                    )
                )
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun onAnalyticsEvent(id: Int, extras: Bundle) {
        // The message is only written when verbose logging (level 2) is enabled for that tag.
        val message = "Analytics listener received message. ID: $id, Extras: $extras"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = extras.getString("name")
        // Events without a "name" string are dropped. A missing "params" bundle is replaced by an
        // empty one, so the receiver always gets a non-null bundle.
        if (name != null) {
            var params = extras.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // Routing: when params["_o"] equals "clx" the event goes to the receiver in first,
            // otherwise to the one in second. A null receiver drops the event silently.
            val receiver: EventReceiver? = if ("clx" == params.getString("_o")) {
                first as EventReceiver?
            } else {
                second as EventReceiver?
            }
            receiver?.onEvent(params, name)
        }
    }

    fun referencesForId(id: Int): PersistentSortedSet {
        // Collects the keys of every reference whose target is id. Scanning starts from a probe
        // with an empty key and stops at the first reference with another target. For this to
        // work, second must be ordered so that all references to one target come one after
        // another, starting at or after the probe. Returns EMPTY_KEY_SET when there are none.
        val start = KeyReference(DocumentKey.empty(), id)
        val iterator = (second as PersistentSortedSet).iteratorFrom(start)
        var keys = DocumentKey.EMPTY_KEY_SET
        while (iterator.inner.hasNext()) {
            val reference = iterator.next() as KeyReference
            if (reference.targetId != id) {
                break
            }
            keys = keys.insert(reference.key)
        }
        return keys
    }

    /**
     * Builders are keyed by the pair of key type and primitive type. Registering a builder again
     * under the same pair is allowed only if it is equal in both directions; otherwise
     * GeneralSecurityException is thrown. An existing entry is never replaced.
     */
    @Throws(GeneralSecurityException::class)
    fun registerBuilder(builder: PrimitiveBuilder) {
        val index = BuilderIndex(builder.keyType, builder.primitiveType)
        val builders = first as HashMap<Any?, Any?>
        if (builders.containsKey(index)) {
            val existing = builders[index] as PrimitiveBuilder
            if (!existing.equals(builder) || !builder.equals(existing)) {
                throw GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: $index")
            }
        } else {
            builders[index] = builder
        }
    }

    @Throws(GeneralSecurityException::class)
    fun registerWrapper(wrapper: Wrapper?) {
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val inputClass = wrapper.inputClass()
        val wrappers = second as HashMap<Any?, Any?>
        if (wrappers.containsKey(inputClass)) {
            val existing = wrappers[inputClass] as Wrapper
            if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
                throw GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type$inputClass")
            }
        } else {
            wrappers[inputClass] = wrapper
        }
    }

    /**
     * Undoes acquireLock: it releases the lock in second, then closes the channel in first. An
     * IOException is logged and not thrown.
     */
    fun release() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    fun removeReferencesForId(id: Int): PersistentSortedSet {
        // Uses the same scan as referencesForId, but also removes each matching reference from
        // both sets so the two orders stay in step. The iterator comes from second as it was
        // before the loop, while each removal assigns a new set to the slots.
        val start = KeyReference(DocumentKey.empty(), id)
        val iterator = (second as PersistentSortedSet).iteratorFrom(start)
        var keys = DocumentKey.EMPTY_KEY_SET
        while (iterator.inner.hasNext()) {
            val reference = iterator.next() as KeyReference
            if (reference.targetId != id) {
                break
            }
            keys = keys.insert(reference.key)
            first = (first as PersistentSortedSet).remove(reference)
            second = (second as PersistentSortedSet).remove(reference)
        }
        return keys
    }

    @Throws(RemoteException::class)
    fun sendRequest(what: Int, data: Bundle?, replyTo: Messenger?) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = 1
        message.setData(data)
        message.replyTo = replyTo
        (first as Messenger).send(message)
    }

    @Throws(IOException::class)
    fun startWrite(): SafeFileOutputStream {
        val baseFile = first as File
        if (baseFile.exists()) {
            val backupFile = second as File
            if (!backupFile.exists()) {
                if (!baseFile.renameTo(backupFile)) {
                    MediaLog.warn("AtomicFile", "Couldn't rename file $baseFile to backup file $backupFile")
                }
            } else {
                baseFile.delete()
            }
        }
        return try {
            SafeFileOutputStream(baseFile)
        } catch (e: FileNotFoundException) {
            // If opening fails, the parent directories are created and the open is retried once.
            // File.mkdirs returns false when the directory already exists, so an open that failed
            // for another reason under an existing parent throws at once.
            val parentFile = baseFile.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException(Messages.describe(baseFile, "Couldn't create "), e)
            }
            try {
                SafeFileOutputStream(baseFile)
            } catch (e1: FileNotFoundException) {
                throw IOException(Messages.describe(baseFile, "Couldn't create "), e1)
            }
        }
    }

    /**
     * first is an IntArray of track types and second is a SampleQueue array at matching indices.
     * The first matching index wins. Example: with types [1, 2] and type 2, the second SampleQueue
     * is returned. If nothing matches, the type is reported and a new DiscardingTrackOutput is
     * returned.
     */
    fun trackOutput(type: Int): TrackOutput {
        var index = 0
        while (true) {
            val types = first as IntArray
            if (index >= types.size) {
                break
            }
            if (type == types[index]) {
                return (second as Array<SampleQueue>)[index]
            }
            index++
        }
        MediaLog.report("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return DiscardingTrackOutput()
    }

    /**
     * Passes this holder, together with data and length, to LegacySubtitles.parse.
     */
    override fun parseLegacy(offset: Int, data: ByteArray, length: Int): Subtitle =
        LegacySubtitles.parse(this, data, length)

    // Keeps at most 7 items per key and drops the rest
    override fun filter(batch: ItemBatch) {
        // The counts are cleared on every call, so the limit applies within one batch only.
        // Example: nine items with key A in a row keep the first seven and remove the last two.
        // This needs batch.items to have an iterator that supports remove.
        val counts = second as LinkedHashMap<Any?, Any?>
        counts.clear()
        val iterator = batch.items.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = (first as KeySelector).keyOf(next)
            val intValue = (counts[key] as Int?) ?: 0
            if (intValue == 7) {
                iterator.remove()
            } else {
                counts[key] = intValue + 1
            }
        }
    }

    /**
     * == calls equals and handles null, so two null keys count as the same key.
     */
    override fun sameKey(oldItem: Any?, newItem: Any?): Boolean {
        val selector = first as KeySelector
        return selector.keyOf(oldItem) == selector.keyOf(newItem)
    }

    /**
     * Empties both slots. Afterwards, any method that casts a slot to a non-null type fails.
     */
    fun detach() {
        first = null
        second = null
    }

    /**
     * Each key goes through get, so a key that is not cached maps to MutableDocument.missing
     * instead of being left out. Duplicate keys end up as one entry.
     */
    override fun getAll(keys: Iterable<*>): HashMap<Any?, Any?> {
        val map = HashMap<Any?, Any?>()
        keys.forEach { key ->
            val document = get(key as DocumentKey)
            map.put(key, document)
        }
        return map
    }

    override fun removeAll(keys: ArrayList<*>) {
        // Needs the index manager. Each key is removed from the map in first, and a deleted
        // placeholder at Version.ZERO is added to removed. The registry then gets every removal in
        // one updateEntries call after the loop. Keys that were never cached are still reported as
        // deleted.
        Assert.check((second as IndexRegistry?) != null, "setIndexManager() not called")
        var removed = DocumentCollections.EMPTY_DOCUMENT_MAP
        keys.forEach { key ->
            key as DocumentKey
            first = (first as PersistentSortedMap).remove(key)
            removed = removed.insert(key, MutableDocument.deleted(key, Version.ZERO))
        }
        (second as IndexRegistry).updateEntries(removed)
    }

    /**
     * Reads a WebVTT region. It checks the header and skips the rest of the header block, then
     * handles one block at a time: it peeks at the block's first line, rewinds, and dispatches.
     * NOTE blocks are skipped. STYLE blocks, allowed only before the first cue, are parsed into
     * CssStyle rules collected in definedStyles. Every other block is read as a cue that can use
     * the styles collected so far. The reusable buffer in first and the CSS parser in second are
     * shared across calls.
     */
    override fun parseCues(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: CueConsumer) {
        val input = first as ParsableBytes
        // The limit is set to offset+length before the position is set to offset, so every read
        // stays inside the caller's region.
        input.reset(data, offset + length)
        input.setPosition(offset)
        val definedStyles = ArrayList<CssStyle>()
        try {
            // A bad header is rethrown as IllegalArgumentException, with the parse exception as
            // its cause.
            WebvttHeader.validate(input)
        } catch (e: MediaParseException) {
            throw IllegalArgumentException(e)
        }

        // TextUtils.isEmpty is true for both null and "", so this stops at a blank line or at the
        // end of input.
        while (!TextUtils.isEmpty(input.readLine(Encodings.DEFAULT))) {
        }

        val cues = ArrayList<Any?>()
        loop@ while (true) {
            // The position is saved so that the chosen handler reads the block's first line again
            // after the rewind.
            val position = input.position
            val header = input.readLine(Encodings.DEFAULT)
            // Examples: end of input gives 0; a line that is exactly "STYLE" gives 2; "NOTE this"
            // gives 1; a line such as "STYLES" or a timing line gives 3.
            val type = when {
                header == null -> 0
                "STYLE" == header -> 2
                header.startsWith("NOTE") -> 1
                else -> 3
            }
            input.setPosition(position)
            when (type) {
                0 -> break@loop
                1 -> {
                    while (!TextUtils.isEmpty(input.readLine(Encodings.DEFAULT))) {
                    }
                }
                2 -> {
                    // A STYLE block after any parsed cue stops the whole parse.
                    if (cues.isNotEmpty()) throw IllegalArgumentException("A style block was found after the first cue.")
                    // Consumes the "STYLE" line so that the CSS text starts at limitPosition.
                    input.readLine(Encodings.DEFAULT)
                    val styleInput = second as CssParser
                    val builder = styleInput.builder
                    // The CSS parser's scratch builder is reused, so it is emptied first.
                    builder.setLength(0)
                    val limitPosition = input.position
                    while (!TextUtils.isEmpty(input.readLine(Encodings.DEFAULT))) {
                    }
                    val chunkInput = styleInput.input
                    // end is just past the blank line that ends the block, and chunkInput views
                    // the same bytes from limitPosition up to end, so CSS parsing cannot run into
                    // the next block.
                    val end = input.position
                    chunkInput.reset(input.data, end)
                    chunkInput.setPosition(limitPosition)
                    val styles = ArrayList<CssStyle>()
                    // Each pass reads one rule: "::cue", then either "{" directly or "(selector)"
                    // followed by "{". The first rule that does not fit this shape ends style
                    // parsing; the rules already read are kept.
                    while (true) {
                        CssParser.skipWhitespace(chunkInput)
                        var selector: String?
                        if (chunkInput.bytesLeft() >= 5 && "::cue" == chunkInput.readString(
                                5,
                                Encodings.DEFAULT
                            )
                        ) {
                            // After "::cue", the next token decides the selector. "{" is rewound
                            // so the check below reads it again, and the selector is "", meaning
                            // no selector. "(" captures the text up to ')'. Any other token or end
                            // of input ends the loop.
                            val position1 = chunkInput.position
                            val token = CssParser.nextToken(chunkInput, builder)
                            if (token != null) {
                                if ("{" == token) {
                                    chunkInput.setPosition(position1)
                                    selector = ""
                                } else {
                                    if ("(" == token) {
                                        var index = chunkInput.position
                                        val limitChar = chunkInput.limit
                                        var found = false
                                        while (index < limitChar && !found) {
                                            // index stops one past the ')' byte, so index − 1 −
                                            // position is the selector length. Example: position
                                            // 10 with ')' at 15 gives index 16 and reads bytes
                                            // 10–14. With no ')', index reaches limit and the last
                                            // byte before limit is left out.
                                            found = chunkInput.data[index].toInt().toChar() == ')'
                                            index++
                                        }
                                        selector = chunkInput.readString(index - 1 - chunkInput.position, Encodings.DEFAULT)
                                            .trim { it <= ' ' }
                                    } else {
                                        selector = null
                                    }
                                    // A ")" token must follow the selector text, or the rule is
                                    // rejected.
                                    if (")" != CssParser.nextToken(chunkInput, builder)) {
                                        selector = null
                                    }
                                }
                            } else {
                                selector = null
                            }
                        } else {
                            selector = null
                        }
                        if (selector == null || "{" != CssParser.nextToken(chunkInput, builder)) {
                            break
                        }
                        // Starting values for a rule. The −1 fields stay at −1 unless a matching
                        // property below sets them.
                        val style = CssStyle()
                        style.id = ""
                        style.tag = ""
                        style.classes = Collections.emptySet()
                        style.voice = ""
                        style.fontFamily = null
                        style.hasColor = false
                        style.hasBackgroundColor = false
                        style.linethrough = -1
                        style.underline = -1
                        style.bold = -1
                        style.italic = -1
                        style.fontSizeUnit = -1
                        style.rubyPosition = -1
                        style.combineUpright = false

                        // Example: "v#speaker.loud.red" gives tag "v", id "speaker" and classes
                        // {loud, red}. Any "[...]" part is first matched against BRACKET_PATTERN,
                        // and on a match group 1 becomes voice. The selector is then cut at '['
                        // before it is split on '.'.
                        if ("" != selector) {
                            val bracketIndex = selector.indexOf('[')
                            if (bracketIndex != -1) {
                                val matcher = CssParser.BRACKET_PATTERN.matcher(selector.substring(bracketIndex))
                                if (matcher.matches()) {
                                    style.voice = matcher.group(1)!!
                                }
                                selector = selector.substring(0, bracketIndex)
                            }
                            val tokens = selector.split(".").toTypedArray()
                            val selectorName = tokens[0]
                            val hashIndex = selectorName.indexOf('#')
                            if (hashIndex != -1) {
                                style.tag = selectorName.substring(0, hashIndex)
                                style.id = selectorName.substring(hashIndex + 1)
                            } else {
                                style.tag = selectorName
                            }
                            if (tokens.size > 1) {
                                val length = tokens.size
                                MediaLog.checkArgument(length <= tokens.size)
                                val range = Arrays.copyOfRange(tokens, 1, length)
                                style.classes = HashSet(Arrays.asList(*range))
                            }
                        }
                        // Reads declarations until a "}" token or the end of the block. Each pass
                        // first peeks and rewinds so that a closing brace is detected before a
                        // property name is read.
                        var finished = false
                        var token2: String? = null
                        while (!finished) {
                            val position2 = chunkInput.position
                            token2 = CssParser.nextToken(chunkInput, builder)
                            finished = token2 == null || "}" == token2
                            if (!finished) {
                                chunkInput.setPosition(position2)
                                CssParser.skipWhitespace(chunkInput)
                                val name = CssParser.readIdentifier(chunkInput, builder)
                                if ("" != name && ":" == CssParser.nextToken(chunkInput, builder)) {
                                    CssParser.skipWhitespace(chunkInput)
                                    val value = StringBuilder()
                                    var valueDone = false
                                    // Value tokens are appended until ";" or "}". That terminator
                                    // is rewound, and the next pass turns the collected text into
                                    // propertyValue. If input ends before a terminator,
                                    // propertyValue is null and the property is dropped.
                                    while (true) {
                                        val propertyValue: String?
                                        if (!valueDone) {
                                            val position3 = chunkInput.position
                                            val token3 = CssParser.nextToken(chunkInput, builder)
                                            if (token3 != null) {
                                                if ("}" != token3 && ";" != token3) {
                                                    value.append(token3)
                                                    continue
                                                }
                                                chunkInput.setPosition(position3)
                                                valueDone = true
                                                continue
                                            }
                                            propertyValue = null
                                        } else {
                                            propertyValue = value.toString()
                                        }
                                        // Empty values are ignored. After the value, ";" is
                                        // consumed and "}" is rewound so the outer loop can see
                                        // it. Any other token skips the property, because break
                                        // leaves only this inner loop.
                                        if (propertyValue != null && "" != propertyValue) {
                                            val position3 = chunkInput.position
                                            val token4 = CssParser.nextToken(chunkInput, builder)
                                            if (";" != token4) {
                                                if ("}" != token4) {
                                                    break
                                                }
                                                chunkInput.setPosition(position3)
                                            }
                                            // Unknown property names are ignored. Some properties
                                            // act only on one value: text-decoration only on
                                            // "underline", font-weight only on "bold", font-style
                                            // only on "italic", and ruby-position only on "over"
                                            // (1) or "under" (2). text-combine-upright is true for
                                            // "all" or any value starting with "digits".
                                            when (name) {
                                                "color" -> {
                                                    style.color = ColorParser.parseCssColor(propertyValue, true)
                                                    style.hasColor = true
                                                }
                                                "background-color" -> {
                                                    style.backgroundColor = ColorParser.parseCssColor(propertyValue, true)
                                                    style.hasBackgroundColor = true
                                                }
                                                "ruby-position" -> {
                                                    when (propertyValue) {
                                                        "over" -> style.rubyPosition = 1
                                                        "under" -> style.rubyPosition = 2
                                                    }
                                                }
                                                "text-combine-upright" -> style.combineUpright = "all" == propertyValue || propertyValue.startsWith("digits")
                                                "text-decoration" -> if ("underline" == propertyValue) style.underline = 1
                                                "font-family" -> style.fontFamily = TextUtil.normalize(propertyValue)
                                                "font-weight" -> if ("bold" == propertyValue) style.bold = 1
                                                "font-style" -> if ("italic" == propertyValue) style.italic = 1
                                                "font-size" -> {
                                                    // The normalized value must fully match
                                                    // FONT_SIZE_PATTERN. Group 2 is the unit and group 1
                                                    // the number. Example: groups "80" and "%" give
                                                    // fontSize 80.0 and fontSizeUnit 3. A unit outside
                                                    // %, em and px throws IllegalStateException.
                                                    val matcher2 = CssParser.FONT_SIZE_PATTERN.matcher(TextUtil.normalize(propertyValue))
                                                    if (!matcher2.matches()) {
                                                        MediaLog.warn("WebvttCssParser", "Invalid font-size: '$propertyValue'.")
                                                    } else {
                                                        when (matcher2.group(2)!!) {
                                                            "%" -> style.fontSizeUnit = 3
                                                            "em" -> style.fontSizeUnit = 2
                                                            "px" -> style.fontSizeUnit = 1
                                                            else -> throw IllegalStateException()
                                                        }
                                                        style.fontSize = matcher2.group(1)!!.toFloat()
                                                    }
                                                }
                                            }
                                        }
                                        break
                                    }
                                }
                            }
                        }
                        // A rule is kept only if it was closed by "}". If the block ends inside a
                        // rule, that rule is dropped, and the next pass finds fewer than 5 bytes
                        // left and stops.
                        if ("}" == token2) {
                            styles.add(style)
                        }
                    }
                    // Each STYLE block adds to the rules from earlier blocks.
                    definedStyles.addAll(styles)
                }
                3 -> {
                    val charset = Encodings.DEFAULT
                    // If the first line matches CUE_HEADER, it is the timing line. If not, it is
                    // taken as a cue identifier (trimmed), and the next line must be the timing
                    // line. When neither matches, no cue is added and reading goes on from the
                    // line after the two consumed.
                    val header1 = input.readLine(charset)
                    val cue =
                        if (header1 != null) {
                            val pattern = WebvttCueReader.CUE_HEADER
                            val matcher3 = pattern.matcher(header1)
                            if (matcher3.matches()) {
                                WebvttCueReader.readCue(null, matcher3, input, definedStyles)
                            } else {
                                val nextLine = input.readLine(charset)
                                if (nextLine != null) {
                                    val matcher4 = pattern.matcher(nextLine)
                                    if (matcher4.matches()) {
                                        WebvttCueReader.readCue(header1.trim { it <= ' ' }, matcher4, input, definedStyles)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            }
                        } else {
                            null
                        }
                    if (cue != null) {
                        cues.add(cue)
                    }
                }
            }
        }
        // Cues are passed out in the order they appeared.
        Helpers.emitCues(t_2(cues), options, output)
    }

    fun containsKey(key: DocumentKey): Boolean {
        // Starts at the first reference at or after (key, 0) in the BY_KEY set and returns true
        // only if that reference has the same key. This needs every reference for key to sort at
        // or after the probe with id 0.
        val iterator = (first as PersistentSortedSet).iteratorFrom(KeyReference(key, 0))
        if (!iterator.inner.hasNext()) return false
        return (iterator.next() as KeyReference).key == key
    }

    override fun createParser(): LoadableParser {
        // Wraps the inner factory's parser in a kind-26 holder that carries the same key list, so
        // that holder's parse() applies the filtering.
        return TypedHolder(26, (first as PlaylistParserFactory).createParser(), second as List<*>?)
    }

    /**
     * Never returns null. A key that is not cached gives MutableDocument.missing(key), and a
     * cached document is returned through mutableCopy.
     */
    override fun get(key: DocumentKey): MutableDocument {
        val document = (first as PersistentSortedMap).get(key) as MutableDocument?
        return if (document != null) document.mutableCopy() else MutableDocument.missing(key)
    }

    override fun createParserFor(playlist: MasterPlaylist?, previous: VariantPlaylist?): LoadableParser {
        // Same wrapping as createParser, for the parser built from a master and a previous variant
        // playlist.
        return TypedHolder(26, (first as PlaylistParserFactory).createParserFor(playlist, previous), second as List<*>?)
    }

    /**
     * Checks children from fromIndex toward toIndex, with toIndex itself excluded, moving by +1 or
     * −1. The first child that meets preferredFlags is returned at once. Otherwise the result is
     * the last child seen that met acceptableFlags. A flags argument of 0 turns that check off.
     * Example: from 0 to 5 with children 1 and 3 acceptable and none preferred, the result is
     * child 3. fromIndex == toIndex gives null.
     */
    fun findView(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val callback = first as N_2
        val parentStart = callback.e()
        val parentEnd = callback.d()
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptable: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.a(index)
            val childStart = callback.c(child)
            val childEnd = callback.b(child)
            val bounds = second as BoundFlags
            bounds.parentStart = parentStart
            bounds.parentEnd = parentEnd
            bounds.childStart = childStart
            bounds.childEnd = childEnd
            if (preferredFlags != 0) {
                bounds.flags = preferredFlags
                if (bounds.matches()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                bounds.flags = acceptableFlags
                if (bounds.matches()) {
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    fun mediastoreSongId(path: String?): Int? {
        // Returns the id of one song with this path whose source is "mediastore". The result is
        // null when no row matches or when the id column is NULL.
        val query = BoundQuery.acquire(2, "SELECT songId FROM song WHERE path = ? AND fileSource = ? LIMIT 1")
        query.bindString(1, path)
        query.bindString(2, "mediastore")
        val database = first as Database
        database.assertNotSuspending()
        val cursor = database.query(query, null)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    override fun onFailure(call: HttpCall, exception: IOException) {
        // Both kinds count the latch down, so a thread waiting on it is released when the request
        // fails.
        when (kind) {
            1 -> (first as CountDownLatch).countDown()
            else -> (first as CountDownLatch).countDown()
        }
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        when (kind) {
            // Every path through kind 1 counts the latch down exactly once: on a non-success
            // status, on a null body, on unparseable JSON, on any exception while reading, and
            // after updating the store.
            1 -> {
                val latch = first as CountDownLatch
                if (response.isSuccessful) {
                    var newRefreshToken: String? = null
                    var accessToken: String? = null
                    var expiresIn: Int? = null
                    try {
                        val text = response.body?.string()
                        if (text == null) {
                            latch.countDown()
                            return
                        }
                        val mappedResult = Json.parse(text) as Map<*, *>?
                        if (mappedResult == null) {
                            latch.countDown()
                            return
                        }
                        newRefreshToken = mappedResult["refresh_token"] as String?
                        accessToken = mappedResult["access_token"] as String?
                        expiresIn = Values.toInteger(mappedResult["expires_in"])
                    } catch (e: Exception) {
                        latch.countDown()
                        return
                    }
                    val store = second as RefreshingTokenStore
                    try {
                        // The refresh token is replaced and saved only when the new one is
                        // non-empty and differs from the stored one.
                        if (newRefreshToken != null && newRefreshToken.length > 0 && store.refreshToken != newRefreshToken) {
                            store.refreshToken = newRefreshToken
                            RefreshingTokenStore.save(store)
                        }
                        if (accessToken != null && expiresIn != null) {
                            store.accessToken = accessToken
                            val time = Date().time
                            // Example: expires_in 3600 at time T ms gives T + 3,600,000 − 30,000 =
                            // T + 3,570,000, which is 30 seconds before the lifetime the response
                            // states.
                            store.expiresAt = expiresIn.toLong() * 1000 + time - 30000
                        }
                    } catch (e: Exception) {
                    }
                    latch.countDown()
                } else {
                    latch.countDown()
                }
            }
            else -> {
                // Other kinds use a TokenStore, and only the access token and its expiry are
                // updated, with the same 30-second margin.
                val store = second as TokenStore
                val latch = first as CountDownLatch
                if (response.isSuccessful) {
                    try {
                        val text = response.body?.string()
                        if (text == null) {
                            latch.countDown()
                            return
                        }
                        val mappedResult = Json.parse(text) as Map<*, *>?
                        if (mappedResult == null) {
                            latch.countDown()
                            return
                        }
                        val accessToken = mappedResult["access_token"] as String?
                        val expiresIn = Values.toInteger(mappedResult["expires_in"])
                        if (accessToken != null && expiresIn != null) {
                            store.accessToken = accessToken
                            val time = Date().time
                            store.expiresAt = expiresIn.toLong() * 1000 + time - 30000
                        }
                    } catch (e: Exception) {
                    }
                    latch.countDown()
                } else {
                    latch.countDown()
                }
            }
        }
    }

    fun mediastoreFiles(): ArrayList<SongFile> {
        // Lists file details for every song whose source is "mediastore". songId is read without a
        // NULL check, unlike the other four columns.
        val query = BoundQuery.acquire(
            1,
            "SELECT songId, fileSource, fileName, fileParentName, path FROM song WHERE fileSource = ?"
        )
        query.bindString(1, "mediastore")
        val database = first as Database
        database.assertNotSuspending()
        val cursor = database.query(query, null)
        try {
            val list = ArrayList<SongFile>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(
                    SongFile(
                        cursor.getInt(0),
                        if (!cursor.isNull(1)) cursor.getString(1) else null,
                        if (!cursor.isNull(2)) cursor.getString(2) else null, // fileName
                        if (!cursor.isNull(3)) cursor.getString(3) else null, // fileParentName
                        if (!cursor.isNull(4)) cursor.getString(4) else null, // path
                    )
                )
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    @Throws(ConfigException::class)
    fun rolloutsState(container: ConfigContainer): RolloutsState {
        val rollouts = container.rollouts
        val templateVersion: Long = container.templateVersion
        val assignments = HashSet<Any?>()

        for (index in 0 until rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(index)
                val rolloutId: String? = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                if (affectedKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys." + "Only the first key will be included in RolloutsState." + " rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedKeys))
                }
                // optString(0, "") gives "" when the array is empty.
                val parameterKey: String? = affectedKeys.optString(0, "")
                // The cache's current() is read again for each rollout.
                val active = (first as ConfigCache).current()
                var defaultValue: String? = null
                var parameterValue: String? = if (active != null) {
                    try {
                        // JSONObject.getString throws when the key is missing, which turns into
                        // null here and sends the lookup to the cache in second.
                        active.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (parameterValue == null) {
                    val defaults = (second as ConfigCache).current()
                    if (defaults != null) {
                        try {
                            defaultValue = defaults.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    // Example: a key missing from both caches gives parameterValue "".
                    parameterValue = defaultValue ?: ""
                }
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId: String? = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                builder.setBits = builder.setBits or 1
                assignments.add(builder.build())
            } catch (jSONException: JSONException) {
                throw ConfigException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    jSONException
                )
            }
        }
        return RolloutsState(assignments)
    }

    fun dependentWorkIds(id: String?): ArrayList<String> {
        // Returns the ids of work specs whose prerequisite is id. A null id is bound as NULL, and
        // "=" never matches NULL, so the result is then empty.
        val query = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val database = first as Database
        database.assertNotSuspending()
        val cursor = database.query(query, null)
        try {
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    override fun reset() {
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, input: DataInput): Any? {
        val manifest = (first as LoadableParser).parse(uri, input) as FilterableManifest
        val keys = second as List<*>?
        return if (keys != null && !keys.isEmpty()) manifest.copy(keys) as FilterableManifest else manifest
    }

    override fun getAllInCollection(path: String?, offset: IndexOffset, limit: Int): Map<*, *> =
        throw UnsupportedOperationException("getAll(String, IndexOffset, int) is not supported.")

    override fun cueReplacementBehavior(): Int = 1

    /**
     * Scanning starts at a key built from the query path with an empty segment appended, and stops
     * at the first key outside that path. It skips documents in deeper subcollections and
     * documents at or before offset. A document in mutatedKeys is included even if the query does
     * not match it. Example: with path "rooms", "rooms/a/messages/b" has 4 segments, more than 1 +
     * 1, so it is skipped.
     */
    override fun getMatching(query: DocumentQuery, offset: IndexOffset, mutatedKeys: Set<*>, context: s_2): HashMap<Any?, Any?> {
        val map = HashMap<Any?, Any?>()

        val path = query.path.append("") as ResourcePath
        val startKey = DocumentKey(path)
        val iterator = (first as PersistentSortedMap).iteratorFrom(startKey)
        while (iterator.hasNext()) {
            val mapEntry = iterator.next() as Map.Entry<*, *>
            val document = mapEntry.value as MutableDocument
            val key = mapEntry.key as DocumentKey
            val collectionPath = query.path
            if (!collectionPath.isPrefixOf(key.path)) {
                break // Not part of this collection
            }
            if (key.path.segments.size > collectionPath.segments.size + 1 ||
                IndexOffset.fromDocument(document).compareTo(offset) <= 0
            ) {
                continue
            }
            val documentKey = document.key
            if (!mutatedKeys.contains(documentKey) && !query.matches(document)) {
                continue
            }
            map[documentKey] = document.mutableCopy()
        }
        return map
    }

    override fun setIndexManager(indexManager: IndexRegistry) {
        // Must be called before add or removeAll, which check that second holds a registry.
        second = indexManager
    }

    /**
     * Synchronized, so concurrent first calls build only one copy. The unmodifiable copy of first
     * is made once; after that, changes to first do not show up, because second is no longer null.
     */
    @Synchronized
    fun snapshot(): Map<*, *> {
        if ((second as Map<*, *>?) == null) {
            this.second = Collections.unmodifiableMap(HashMap<Any?, Any?>(first as HashMap<Any?, Any?>))
        }
        return second as Map<*, *>
    }

    fun hasCompletedPrerequisites(id: String?): Boolean {
        // COUNT(*)=0 gives 1 only when no prerequisite of id has a workspec state other than 2.
        // Example: two prerequisites, one in state 2 and one not, give a count of 1, so the result
        // is false. A null id matches no rows, so the result is true.
        val query = BoundQuery.acquire(
            1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val database = first as Database
        database.assertNotSuspending()
        val cursor = database.query(query, null)
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            query.release()
        }
    }
}
