package app.bridge2

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import app.cache.FileCache
import app.context.AppContextHolder
import app.db.migrations.FavoriteDao
import app.favorites.FavoritesRepository
import app.flags.SettingsFlags
import app.tagcache.FileTagCache
import callbacks.DataCallback
import cloud.zalneren.BaseStorage
import docref.DocumentRef
import io.flutter.plugin.common.MethodChannel
import okio.BufferedSource
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

// What the file channel (FileFlutterChannel) asks of StorageRepository: the file browser's listings, favourites,
// network storages and their files, the URL-streaming list and the jobs that fill the now-playing queue.

/** The URL-streaming list ({name, path} entries), kept in the JSON file at [StorageRepository.browseKey]. */
fun StorageRepository.urlStreamingList(): List<Any?> = loadStorageList()

val StorageRepository.urlStreamingFile: String
    get() = browseKey

/** Replaces the URL-streaming entry at [index], or adds one at the end when [index] is null. */
fun StorageRepository.updateUrlStreamingItem(index: Int?, config: Map<String, Any?>) {
    @Suppress("UNCHECKED_CAST")
    putStorageEntry(index, config as Map<String?, Any?>)
}

/** The cloud-drive clients (one account each), by source. */
val StorageRepository.sourceClients: Map<StorageSource, BaseStorage>?
    get() = storageHandlers

/** Keeps a folder granted through the storage access framework ({name, path: tree URI}) among the local storages. */
fun StorageRepository.addFavorite(name: String, path: String) {
    grantLocalStorage(Uri.parse(path), name)
}

/**
 * Tests a network storage's settings ({source, hostAddress, port, username, password, ...}) and, when the server
 * answers, keeps them among the network storages. The answer is {error: ""} or the error key.
 */
fun StorageRepository.loadConfig(config: Map<String, Any?>): Map<String, Any?> {
    val handler = createHandler(config) ?: return mapOf("error" to "unknown")
    val error = Ref.ObjectRef<String>()
    error.element = "unknown"
    val latch = CountDownLatch(1)
    handler.testConnection {
        error.element = it
        latch.countDown()
    }
    latch.await()
    if (error.element == "") saveNetworkStorage(config.toMutableMap())
    return mapOf("error" to error.element)
}

/** Lists a folder as the file browser shows it: {list, error}. */
fun StorageRepository.listFiles(
    forceAllowMobileNetwork: Boolean,
    folder: AudioSource,
    withDirectories: Boolean,
    withMedia: Boolean,
    withPlaylists: Boolean,
    withExtendedInfo: Boolean,
    withOtherFiles: Boolean?,
    withHiddenFiles: Boolean?,
): Map<String, Any?> {
    if (forceAllowMobileNetwork) SettingsFlags.pendingSource = folder.sourceType
    val list = Ref.ObjectRef<Any?>()
    val error = Ref.ObjectRef<String?>()
    val latch = CountDownLatch(1)
    ExplorerUtils.listFiles(
        folder, withDirectories, withMedia, withPlaylists, withExtendedInfo, withOtherFiles, withHiddenFiles, null, null,
    ) { files, message ->
        list.element = files
        error.element = message
        latch.countDown()
    }
    latch.await()
    return mapOf("list" to list.element, "error" to error.element)
}

/** Whether the file at [path] of a storage exists. */
fun StorageRepository.fileExists(source: String, identifier: String, path: String, fileId: String): Boolean {
    return when (StorageSource.byKey[source]) {
        StorageSource.Local -> File(path).exists()
        StorageSource.MediaStore -> {
            val context = AppContextHolder.appContext() ?: return false
            DocumentRef(null, context, Uri.parse(path)).displayName() != null
        }
        StorageSource.Asset -> try {
            AppContextHolder.appContext()?.assets?.open(path)?.close() != null
        } catch (_: Exception) {
            false
        }
        null, StorageSource.Unknown -> false
        else -> {
            val folder = ExplorerUtils.createSource(
                ExplorerUtils.directoryInfo(source, identifier, ExplorerUtils.parentPath(path), "", "")
            ) ?: return false
            val files = ExplorerUtils.listFilesBlocking(folder, true, false, true, true) ?: return false
            files.any { it["path"] == path || (fileId.isNotEmpty() && it["fileId"] == fileId) }
        }
    }
}

/** The address to play the file from: its path on the device, its URL, or the cached copy of a network file. */
fun StorageRepository.resolveFileUrl(source: String, identifier: String, path: String?, fileId: String?): String? {
    val storageSource = StorageSource.byKey[source] ?: return null
    if (!storageSource.isRemote()) return path
    return FileCache.cachedPath(storageSource, identifier, path, fileId)
}

/** Reads the data of [file]; the stream (or null), its length and the error key ("" when there is none). */
private fun readStream(file: AudioSource): Triple<InputStream?, Long, String> {
    val input = Ref.ObjectRef<InputStream?>()
    val length = Ref.LongRef()
    val error = Ref.ObjectRef<String>()
    error.element = "unknown"
    val latch = CountDownLatch(1)
    file.readDuration(StreamResultCallback(input, length, error, latch))
    latch.await()
    return Triple(input.element, length.element, error.element ?: "")
}

private fun copyTo(file: AudioSource, target: File): Map<String, Any?> {
    val (input, _, error) = readStream(file)
    if (input == null) return mapOf("error" to error.ifEmpty { "fileNotFound" })
    return try {
        target.parentFile?.mkdirs()
        input.use { stream -> FileOutputStream(target).use { stream.copyTo(it) } }
        mapOf("path" to target.absolutePath)
    } catch (e: Exception) {
        mapOf("error" to (e.message ?: "unknown"))
    }
}

/** Copies a (network) file to the device file [name] (a path): {path} or {error}. */
fun StorageRepository.copyFile(file: AudioSource, name: String): Map<String, Any?> = copyTo(file, File(name))

/** Saves a copy of a (network) file as [name] in the device's Music folder: {path} or {error}. */
fun StorageRepository.exportFile(file: AudioSource, name: String): Map<String, Any?> {
    @Suppress("DEPRECATION")
    val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
    return copyTo(file, File(folder, name))
}

/** Has the media scanner add the device file [name] (a path) to the media library. */
fun StorageRepository.scanNetworkFile(name: String): Boolean {
    val context: Context = AppContextHolder.appContext() ?: return false
    if (!File(name).exists()) return false
    MediaScannerConnection.scanFile(context, arrayOf(name), null, null)
    return true
}

/** Downloads a network storage's file into the network file cache: {path} or {error}. */
fun StorageRepository.addNetworkFile(source: String, identifier: String, path: String, fileId: String, name: String): Map<String, Any?> {
    val storageSource = StorageSource.byKey[source] ?: return mapOf("error" to "unknown")
    val handler = getHandler(storageSource, identifier) ?: return mapOf("error" to "unauthorized")
    val answer = Ref.ObjectRef<Map<String, Any?>>()
    val latch = CountDownLatch(1)
    handler.download(path, fileId, object : DataCallback {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
            val data = p1 as BufferedSource?
            answer.element = if (data == null) {
                mapOf("error" to ((p4 as String?)?.ifEmpty { null } ?: "fileNotFound"))
            } else try {
                val cachePath = FileCache.createCacheFilePath(storageSource, identifier, path, fileId, name, p2 as Long, true)
                    ?: throw Exception("unknown")
                data.use { input -> FileOutputStream(cachePath).use { input.inputStream().copyTo(it) } }
                mapOf("path" to cachePath)
            } catch (e: Exception) {
                mapOf("error" to (e.message ?: "unknown"))
            }
            latch.countDown()
            return Unit
        }
    })
    latch.await()
    return answer.element
}

/** The cached tags of one tag-cache row. */
fun StorageRepository.loadTagCache(tagCacheId: Int): Map<String, Any?>? = FileTagCache.load(tagCacheId)

/** Moves the favourite fromFavoriteId to the place of toFavoriteId. */
fun StorageRepository.moveFavorite(fromFavoriteId: Int, toFavoriteId: Int) {
    val dao = FavoritesRepository.database?.favoriteDao() ?: return
    synchronized(FavoritesRepository.lock) {
        dao.database.beginTransaction()
        try {
            FavoriteDao.moveFavorite(dao, fromFavoriteId, toFavoriteId)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
    FavoritesRepository.setFavorite("", "", "", "", true)
}

/** Makes the file or folder a favourite, placed where the favourite [favoriteId] is when one is given. */
fun StorageRepository.addFavoriteItem(favoriteId: Int?, source: String?, identifier: String, path: String, fileId: String) {
    if (source == null) return
    val id = FavoritesRepository.add(source, identifier, path, fileId, ExplorerUtils.fileName(path)) ?: return
    if (favoriteId != null) moveFavorite(id, favoriteId)
}

/** Replaces the now-playing queue with the list (file infos) and plays the item at [index]. */
fun StorageRepository.setPlaybackList(index: Int, list: List<*>) {
    ExplorerUtils.addToTarget(false, null, ArrayList(list), index)
}

/** Loads the files (folders are loaded with their audio files) into the queue or a playlist; job [jobId]. */
suspend fun StorageRepository.appendFiles(
    files: List<*>, bookmarkedFilePath: String?, bookmarkedFileName: String?, isAppend: Boolean,
    appendTarget: Map<String, Any?>?, jobId: Int, includeGraphics: Boolean,
) {
    @Suppress("UNCHECKED_CAST")
    loadFiles(files as List<Map<String, Any>>, bookmarkedFilePath, bookmarkedFileName, isAppend, appendTarget, jobId, includeGraphics)
}

/** Loads tracks (file infos), starting from the one with [trackNumber]; job [jobId]. */
fun StorageRepository.appendTrackFiles(files: List<*>, trackNumber: String?, isAppend: Boolean, appendTarget: Map<String, Any?>?, jobId: Int) {
    TrackListLoader(files, trackNumber, isAppend, appendTarget, jobId, null).invokeSuspend(Unit)
}

/** Loads tracks (file infos), starting from the one with [identifier] as its longIdentifier; job [jobId]. */
fun StorageRepository.appendIdentifierFiles(files: List<*>, identifier: Long?, isAppend: Boolean, appendTarget: Map<String, Any?>?, jobId: Int) {
    TrackIdListLoader(files, identifier, isAppend, appendTarget, jobId, null).invokeSuspend(Unit)
}

/** Loads URL-streaming entries (or the stored list's entry at [index]); job [jobId]. */
suspend fun StorageRepository.appendListTracks(jobId: Int, index: Int?, files: List<*>, appendTarget: Map<String, Any?>?, isAppend: Boolean) {
    @Suppress("UNCHECKED_CAST")
    loadUrls(jobId, index, files as List<Map<String, Any?>>, appendTarget, isAppend)
}

private val cueBridge by lazy { FileFlutterChannel() }

/** A MethodChannel.Result that hands the answer to a waiting thread. */
private class LatchedResult : MethodChannel.Result {
    val latch = CountDownLatch(1)
    var value: Any? = null

    override fun success(result: Any?) {
        value = result
        latch.countDown()
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        value = mapOf("error" to errorCode)
        latch.countDown()
    }

    override fun notImplemented() {
        latch.countDown()
    }
}

/** Parses the cue sheet [file] (CueSheetParser): {list: tracks, error}. */
fun StorageRepository.parseCueFile(file: AudioSource, forceAllowMobileNetwork: Boolean): Any? {
    val result = LatchedResult()
    setSourceJob(forceAllowMobileNetwork, file, cueBridge, result)
    result.latch.await()
    return result.value
}
