package app.cache

import androidx.room.RoomSQLiteQuery
import me.tortalor.capricciolib.file.cache.db.NetworkFileCacheDatabase
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The cache of files played from network storages (networkfilecache.sqlite and the files in [basePath], both set
 * up by MainApplication). Each row of the Cache table is one cached file; the settings bound how old
 * ([maxAgeSeconds]) and how large in all ([maxCacheSize], bytes) the cache may grow.
 */
object NetworkFileCache {
    @JvmField
    @Volatile
    var database: NetworkFileCacheDatabase? = null

    /** The cache folder; [FileCache.cacheDirectory] follows it. */
    @JvmStatic
    @Volatile
    var basePath: String = ""
        set(value) {
            field = value
            FileCache.cacheDirectory = value
        }

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    val lock = Any()

    /** 0: no limit. */
    @JvmField
    @Volatile
    var maxAgeSeconds: Long = 0L

    /** 0: no limit. */
    @JvmField
    @Volatile
    var maxCacheSize: Long = 0L

    /** One cached file. */
    class Entry(
        val cacheId: Int,
        val cacheFileName: String,
        val source: String,
        val sourceIdentifier: String,
        val name: String,
        val path: String?,
        val fileId: String?,
        val fileSize: Long,
        val cachedDate: Long,
    ) {
        val file: File
            get() = File(basePath, cacheFileName)
    }

    /** The cached files, oldest first. */
    @JvmStatic
    fun entries(): List<Entry> = query("SELECT cacheId, cacheFileName, source, sourceIdentifier, name, path, fileId, fileSize, cachedDate FROM Cache WHERE cacheBasePath = ? AND isDeletePending = 0 ORDER BY cachedDate ASC, cacheId ASC", basePath)

    internal fun query(sql: String, vararg args: String?): List<Entry> {
        val db = database ?: return ArrayList()
        val query = RoomSQLiteQuery.acquire(args.size, sql)
        args.forEachIndexed { i, arg -> if (arg == null) query.bindNull(i + 1) else query.bindString(i + 1, arg) }
        val cursor = db.query(query, null)
        try {
            val list = ArrayList<Entry>()
            while (cursor.moveToNext()) {
                list.add(
                    Entry(
                        cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6), cursor.getLong(7), cursor.getLong(8),
                    )
                )
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** Deletes the file and the row of a cached file. */
    @JvmStatic
    fun remove(entry: Entry) {
        val db = database ?: return
        try {
            entry.file.delete()
        } catch (_: Exception) {
        }
        val statement = db.compileStatement("DELETE FROM Cache WHERE cacheId = ?")
        statement.bindLong(1, entry.cacheId.toLong())
        statement.executeUpdateDelete()
    }

    /** Removes the files cached longer ago than [maxAgeSeconds] (after the setting changes). */
    @JvmStatic
    fun releaseResources() {
        if (maxAgeSeconds <= 0L) return
        val oldest = System.currentTimeMillis() - maxAgeSeconds * 1000L
        for (entry in entries()) {
            if (entry.cachedDate < oldest) remove(entry)
        }
    }

    /**
     * Brings the cache in line with its folder once the database is open: rows marked for deletion or whose file is
     * gone are removed, and so are files of the folder that no row knows.
     */
    @JvmStatic
    fun cancelStatus() {
        val db = database ?: return
        val known = HashSet<String>()
        val pending = query("SELECT cacheId, cacheFileName, source, sourceIdentifier, name, path, fileId, fileSize, cachedDate FROM Cache WHERE isDeletePending = 1 OR cacheBasePath != ?", basePath)
        for (entry in pending) {
            val statement = db.compileStatement("DELETE FROM Cache WHERE cacheId = ?")
            statement.bindLong(1, entry.cacheId.toLong())
            statement.executeUpdateDelete()
        }
        for (entry in entries()) {
            if (entry.file.exists()) known.add(entry.cacheFileName) else remove(entry)
        }
        File(basePath).listFiles()?.forEach { if (it.isFile && it.name !in known) it.delete() }
    }

    /** Removes the oldest cached files until [reserve] more bytes fit under [maxCacheSize] (after the setting changes). */
    @JvmStatic
    fun resetTimer(reserve: Long) {
        if (maxCacheSize <= 0L) return
        val cached = entries()
        var total = cached.sumOf { it.fileSize } + reserve
        for (entry in cached) {
            if (total <= maxCacheSize) break
            remove(entry)
            total -= entry.fileSize
        }
    }
}
