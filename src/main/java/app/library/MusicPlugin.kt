/*
 * Receives library and queue requests as an argument map with a channel result, checks the
 * required key, and starts the matching job on the IO dispatcher, which then answers the result
 * itself. A main-looper handler is shared so background callbacks can post their replies onto the
 * main thread. Album art is read from a file's metadata through ContentStorage, chosen by the
 * record's type. The queue methods reply at once with a fresh id from EventSink and leave the
 * queue change to the job they launch.
 */
package app.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.net.Uri
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.nio.ByteBuffer
import app.channel.DispatchHandler
import app.events.EventSink
import app.bridge2.ContentStorage
import app.bridge2.ExplorerUtils
import app.storage.ArtworkRecord

class MusicPlugin {
    @JvmField val updateRunnable = DispatchHandler(this, 5)
    /**
     * List callbacks post their ListReplyTask here, so the reply is sent from the main looper
     * rather than from the IO thread.
     */
    @JvmField internal val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val contentObserver = PluginListener(this)
    @JvmField val mediaObserver = EventStreamHandler(this)
    /**
     * Starts as null and is assigned from outside this class, so readers must handle null.
     */
    @JvmField var eventSink: EventChannel.EventSink? = null

    /**
     * A missing albumName answers null at once; otherwise LoadSongsJob runs on the IO dispatcher
     * and owns the reply, so this method returns before any data is read. albumArtistName may be
     * null and is passed through as it is.
     */
    fun getAlbumDetails(call: Map<String, Any?>, result: MethodChannel.Result) {
        val albumName = call["albumName"] as String?
        val albumArtistName = call["albumArtistName"] as String?
        if (albumName == null) {
            result.success(null)
        } else {
            // The job object is cast to the suspend block type, so it must implement that function
            // type or the cast throws here on the calling thread.
            GlobalScope.launch(Dispatchers.IO, block = LoadSongsJob(albumName, albumArtistName, this, result, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Same guard as getAlbumDetails; highResolution defaults to false when absent, and
     * LoadImageJob does the work.
     */
    fun getAlbumSongs(call: Map<String, Any?>, result: MethodChannel.Result) {
        val albumName = call["albumName"] as String?
        val albumArtistName = call["albumArtistName"] as String?
        val highResolution = call["highResolution"] as Boolean? ?: false
        if (albumName == null) {
            result.success(null)
        } else {
            GlobalScope.launch(Dispatchers.IO, block = LoadImageJob(albumName, albumArtistName, highResolution, this, result, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Requires artistName; highResolution defaults to false when the key is missing.
     */
    fun getArtistSongs(call: Map<String, Any?>, result: MethodChannel.Result) {
        val artistName = call["artistName"] as String?
        val highResolution = call["highResolution"] as Boolean? ?: false
        if (artistName == null) {
            result.success(null)
        } else {
            GlobalScope.launch(Dispatchers.IO, block = LoadArtworkJob(artistName, highResolution, this, result, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Requires genreName; highResolution defaults to false when the key is missing.
     */
    fun getGenreSongs(call: Map<String, Any?>, result: MethodChannel.Result) {
        val genreName = call["genreName"] as String?
        val highResolution = call["highResolution"] as Boolean? ?: false
        if (genreName == null) {
            result.success(null)
        } else {
            GlobalScope.launch(Dispatchers.IO, block = FetchArtworkLambda(genreName, highResolution, this, result, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * songId must arrive as an Int; the elvis branch fires only when songId is null, because also
     * returns its non-null receiver after launching.
     */
    fun getSongDetails(call: Map<String, Any?>, result: MethodChannel.Result) {
        val songId = call["songId"] as Int?
        songId?.also {
            GlobalScope.launch(Dispatchers.IO, block = FetchThumbnailLambda(it, this, result, null) as suspend CoroutineScope.() -> Unit)
        } ?: result.success(null)
    }

    /**
     * Reads no arguments and always launches LoadAlbumsJob.
     */
    fun getAlbums(call: Map<String, Any?>, result: MethodChannel.Result) {
        GlobalScope.launch(Dispatchers.IO, block = LoadAlbumsJob(this, result, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Same null-guard pattern as getSongDetails, keyed on artistName.
     */
    fun getAlbumsByArtist(call: Map<String, Any?>, result: MethodChannel.Result) {
        (call["artistName"] as String?)?.also {
            GlobalScope.launch(Dispatchers.IO, block = LoadAlbumsByKeyJob(it, this, result, null) as suspend CoroutineScope.() -> Unit)
        } ?: result.success(null)
    }

    fun getAlbumsByGenre(call: Map<String, Any?>, result: MethodChannel.Result) {
        (call["genreName"] as String?)?.also {
            GlobalScope.launch(Dispatchers.IO, block = FetchAlbumsLambda(it, this, result, null) as suspend CoroutineScope.() -> Unit)
        } ?: result.success(null)
    }

    /**
     * The callback is built inside the coroutine and posts its reply through mainHandler.
     */
    fun getArtists(call: Map<String, Any?>, result: MethodChannel.Result) {
        GlobalScope.launch(Dispatchers.IO) { ArtistListCallback(this@MusicPlugin, result).run() }
    }

    fun getGenres(call: Map<String, Any?>, result: MethodChannel.Result) {
        GlobalScope.launch(Dispatchers.IO) { GenreListCallback(this@MusicPlugin, result).run() }
    }

    fun getSongs(call: Map<String, Any?>, result: MethodChannel.Result) {
        GlobalScope.launch(Dispatchers.IO, block = FetchAllEntriesLambda(this, result, null) as suspend CoroutineScope.() -> Unit)
    }

    fun getSongsByArtist(call: Map<String, Any?>, result: MethodChannel.Result) {
        (call["artistName"] as String?)?.also {
            GlobalScope.launch(Dispatchers.IO, block = FetchEntriesLambda(it, this, result, null) as suspend CoroutineScope.() -> Unit)
        } ?: result.success(null)
    }

    fun getSongsByGenre(call: Map<String, Any?>, result: MethodChannel.Result) {
        (call["genreName"] as String?)?.also {
            GlobalScope.launch(Dispatchers.IO, block = FetchGenresLambda(it, this, result, null) as suspend CoroutineScope.() -> Unit)
        } ?: result.success(null)
    }

    companion object {
        init {
            Handler(Looper.getMainLooper())
        }

        @JvmStatic
        fun loadAlbumArt(plugin: MusicPlugin, item: ArtworkRecord): ByteBuffer? {
            val type = item.type
            val mediaId = item.mediaId
            val model = item.path?.let { albumPath ->
                val title = item.name ?: ExplorerUtils.fileName(ExplorerUtils.parentPath(albumPath))
                val path = ExplorerUtils.parentPath(albumPath)
                val map = try {
                    when (type) {
                        "local" -> {
                            val file = File(albumPath)
                            // Each branch applies file info, opens the stream, reads the metadata
                            // and releases the streams; an exception anywhere in that order yields
                            // null for the branch instead of failing the call.
                            try {
                                val metadataHelper = ContentStorage(0)
                                metadataHelper.applyInfo(ExplorerUtils.localFileInfo(file.name, file.path, title))
                                metadataHelper.openStream(false, false, false)
                                val data = metadataHelper.getMetadata()
                                metadataHelper.releaseStreams()
                                data
                            } catch (e: Exception) {
                                null
                            }
                        }
                        "mediastore" -> {
                            // For mediastore records the stored path and its parent are parsed as
                            // URIs and passed with the media id, and ContentStorage is built with
                            // 1 instead of 0.
                            val uri = Uri.parse(albumPath)
                            val parentUri = Uri.parse(path)
                            val data = ExplorerUtils.mediaStoreFileInfo(mediaId, uri, title, parentUri)
                            try {
                                val metadataHelper = ContentStorage(1)
                                metadataHelper.applyInfo(data)
                                metadataHelper.openStream(false, false, false)
                                val result = metadataHelper.getMetadata()
                                metadataHelper.releaseStreams()
                                result
                            } catch (e: Exception) {
                                null
                            }
                        }
                        else -> null
                    }
                } catch (e: Throwable) {
                    null
                }

                // A present key whose value is not a ByteBuffer also gives null through the safe
                // cast.
                if (map?.containsKey("albumArt") == true) {
                    map["albumArt"] as? ByteBuffer
                } else {
                    null
                }
            }
            return model
        }

        @JvmStatic
        fun addSongsToQueue(call: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val songs = call["list"] as List<Any?>? ?: throw Exception()
                val isAppend = call["isAppend"] as Boolean? ?: false
                val appendTarget = call["appendTarget"] as Map<String, Any?>?
                val item = call["item"] as Map<String, Any?>?
                val songId = item?.get("songId") as Int?
                val songsTo = EventSink.nextId()
                GlobalScope.launch(Dispatchers.IO, block = ScanAlbumsLambda(songsTo, null, songId, songs, appendTarget, isAppend) as suspend CoroutineScope.() -> Unit)
                result.success(songsTo)
            } catch (e: Exception) {
                e.printStackTrace()
                result.success(null)
            }
        }

        @JvmStatic
        fun playSongsNext(call: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val songs = call["list"] as List<Any?>? ?: throw Exception()
                val isAppend = call["isAppend"] as Boolean? ?: false
                val appendTarget = call["appendTarget"] as Map<String, Any?>?
                val item = call["item"] as Map<String, Any?>?
                val songId = item?.get("songId") as Int?
                val songsTo = EventSink.nextId()
                GlobalScope.launch(Dispatchers.IO, block = ArtistsSyncJob(songsTo, null, songId, songs, appendTarget, isAppend) as suspend CoroutineScope.() -> Unit)
                result.success(songsTo)
            } catch (e: Exception) {
                e.printStackTrace()
                result.success(null)
            }
        }

        @JvmStatic
        fun playSongsLast(call: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val songs = call["list"] as List<Any?>? ?: throw Exception()
                val isAppend = call["isAppend"] as Boolean? ?: false
                val appendTarget = call["appendTarget"] as Map<String, Any?>?
                val item = call["item"] as Map<String, Any?>?
                val songId = item?.get("songId") as Int?
                val songsTo = EventSink.nextId()
                GlobalScope.launch(Dispatchers.IO, block = GenresSyncJob(songsTo, null, songId, songs, appendTarget, isAppend) as suspend CoroutineScope.() -> Unit)
                result.success(songsTo)
            } catch (e: Exception) {
                e.printStackTrace()
                result.success(null)
            }
        }

        @JvmStatic
        fun playSongsAtIndex(call: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val songs = call["list"] as List<Any?>?
                val isAppend = call["isAppend"] as Boolean? ?: false
                val appendTarget = call["appendTarget"] as Map<String, Any?>?
                val item = call["item"] as Map<String, Any?>?
                val songId = item?.get("songId") as Int?
                val songsTo = EventSink.nextId()
                GlobalScope.launch(Dispatchers.IO, block = SongsSyncJob(songsTo, null, songId, songs, appendTarget, isAppend) as suspend CoroutineScope.() -> Unit)
                result.success(songsTo)
            } catch (e: Exception) {
                e.printStackTrace()
                result.success(null)
            }
        }
    }
}
