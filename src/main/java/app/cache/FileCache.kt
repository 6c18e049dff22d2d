package app.cache

import app.bridge2.StorageSource
import java.io.File
import java.util.UUID

/**
 * Paths of the network file cache ([NetworkFileCache]): where a file being downloaded from a storage is written and
 * where a file downloaded before is found again.
 */
object FileCache {
    /** The cache folder, as set through [NetworkFileCache.basePath]. */
    @JvmField
    @Volatile
    var cacheDirectory: String = ""

    /**
     * Records a file of [length] bytes that is about to be written to the cache and returns the path to write it
     * to, or null without a cache. A copy cached before is replaced. [complete]: all the data is at hand already.
     */
    @JvmStatic
    fun createCacheFilePath(
        source: StorageSource, identifier: String, path: String?, fileId: String?, name: String, length: Long, complete: Boolean,
    ): String? {
        val db = NetworkFileCache.database ?: return null
        if (NetworkFileCache.basePath.isEmpty()) return null
        synchronized(NetworkFileCache.lock) {
            deleteCacheFile(source, identifier, fileId, name)
            NetworkFileCache.resetTimer(length)
            val extension = name.substringAfterLast('.', "")
            val fileName = UUID.randomUUID().toString() + if (extension.isEmpty()) "" else ".$extension"
            val statement = db.compileStatement(
                "INSERT INTO Cache (cacheBasePath, cacheFileName, source, sourceIdentifier, name, path, fileId, fileSize, isDeletePending, cachedDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0, ?)"
            )
            statement.bindString(1, NetworkFileCache.basePath)
            statement.bindString(2, fileName)
            statement.bindString(3, source.key)
            statement.bindString(4, identifier)
            statement.bindString(5, name)
            if (path == null) statement.bindNull(6) else statement.bindString(6, path)
            if (fileId == null) statement.bindNull(7) else statement.bindString(7, fileId)
            statement.bindLong(8, length)
            statement.bindLong(9, System.currentTimeMillis())
            statement.executeInsert()
            return File(NetworkFileCache.basePath, fileName).absolutePath
        }
    }

    /** The path of the complete cached copy of the file at [path] of a storage, or null. */
    @JvmStatic
    fun cachedPath(source: StorageSource, identifier: String, path: String?, fileId: String?): String? {
        synchronized(NetworkFileCache.lock) {
            val entry = NetworkFileCache.query(
                "SELECT cacheId, cacheFileName, source, sourceIdentifier, name, path, fileId, fileSize, cachedDate FROM Cache WHERE cacheBasePath = ? AND isDeletePending = 0 AND source = ? AND sourceIdentifier = ? AND IFNULL(path, '') = ? AND IFNULL(fileId, '') = ?",
                NetworkFileCache.basePath, source.key, identifier, path ?: "", fileId ?: "",
            ).lastOrNull() ?: return null
            val file = entry.file
            return if (file.exists() && file.length() == entry.fileSize) file.absolutePath else null
        }
    }

    /** The path of the cached copy of the file named [name], complete or not, or null. */
    @JvmStatic
    fun findCachedPath(source: StorageSource, identifier: String, fileId: String?, name: String): String? {
        synchronized(NetworkFileCache.lock) {
            val entry = find(source, identifier, fileId, name).lastOrNull() ?: return null
            return if (entry.file.exists()) entry.file.absolutePath else null
        }
    }

    /** Removes the cached copy of the file named [name]. */
    @JvmStatic
    fun deleteCacheFile(source: StorageSource, identifier: String, fileId: String?, name: String) {
        synchronized(NetworkFileCache.lock) {
            find(source, identifier, fileId, name).forEach { NetworkFileCache.remove(it) }
        }
    }

    private fun find(source: StorageSource, identifier: String, fileId: String?, name: String) = NetworkFileCache.query(
        "SELECT cacheId, cacheFileName, source, sourceIdentifier, name, path, fileId, fileSize, cachedDate FROM Cache WHERE cacheBasePath = ? AND isDeletePending = 0 AND source = ? AND sourceIdentifier = ? AND IFNULL(fileId, '') = ? AND name = ?",
        NetworkFileCache.basePath, source.key, identifier, fileId ?: "", name,
    )
}
