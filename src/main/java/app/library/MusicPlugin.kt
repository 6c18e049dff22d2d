package app.library

import Y7.E_2
import Y7.O_2
import Y7.c0_2
import android.net.Uri
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.nio.ByteBuffer
import app.channel.DispatchHandler
import app.events.EventSink
import app.io.FileSource
import app.bridge2.ContentStorage
import app.bridge2.ExplorerUtils
import app.storage.ArtworkRecord

class MusicPlugin {
    private val updateRunnable = DispatchHandler(this, 5)
    internal val mainHandler = Handler(Looper.getMainLooper())
    private val contentObserver = LibraryContentObserver(this)
    private val mediaObserver = TaskExecutor(this)
    private var eventSink: EventChannel.EventSink? = null

    fun getAlbumDetails(call: Map<String, Any?>, result: MethodChannel.Result) {
        val albumName = call["albumName"] as String?
        val albumArtistName = call["albumArtistName"] as String?
        if (albumName == null) {
            result.success(null)
        } else {
            E_2.x(c0_2.a, O_2.b, 0, LoadSongsJob(albumName, albumArtistName, this, result, null), 2)
        }
    }

    fun getAlbumSongs(call: Map<String, Any?>, result: MethodChannel.Result) {
        val albumName = call["albumName"] as String?
        val albumArtistName = call["albumArtistName"] as String?
        val highResolution = call["highResolution"] as Boolean? ?: false
        if (albumName == null) {
            result.success(null)
        } else {
            E_2.x(c0_2.a, O_2.b, 0, LoadImageJob(albumName, albumArtistName, highResolution, this, result, null), 2)
        }
    }

    fun getArtistSongs(call: Map<String, Any?>, result: MethodChannel.Result) {
        val artistName = call["artistName"] as String?
        val highResolution = call["highResolution"] as Boolean? ?: false
        if (artistName == null) {
            result.success(null)
        } else {
            E_2.x(c0_2.a, O_2.b, 0, LoadArtworkJob(artistName, highResolution, this, result, null), 2)
        }
    }

    fun getGenreSongs(call: Map<String, Any?>, result: MethodChannel.Result) {
        val genreName = call["genreName"] as String?
        val highResolution = call["highResolution"] as Boolean? ?: false
        if (genreName == null) {
            result.success(null)
        } else {
            E_2.x(c0_2.a, O_2.b, 0, FetchArtworkLambda(genreName, highResolution, this, result, null), 2)
        }
    }

    fun getSongDetails(call: Map<String, Any?>, result: MethodChannel.Result) {
        val songId = call["songId"] as Int?
        songId?.also {
            E_2.x(c0_2.a, O_2.b, 0, FetchThumbnailLambda(it, this, result, null), 2)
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
                val title = item.name ?: ExplorerUtils.getFileName(ExplorerUtils.getParentPath(albumPath))
                val path = ExplorerUtils.getParentPath(albumPath)
                val map = try {
                    when (type) {
                        "local" -> {
                            val file = File(albumPath)
                            try {
                                val metadataHelper = ContentStorage(0)
                                metadataHelper.setSource(FileSource.open(file, false))
                                metadataHelper.readLocal(false, false, false)
                                val data = metadataHelper.getMetadata()
                                metadataHelper.release()
                                data
                            } catch (e: Exception) {
                                null
                            }
                        }
                        "mediastore" -> {
                            val uri = Uri.parse(albumPath)
                            val parentUri = Uri.parse(path)
                            val data = ExplorerUtils.createSourceMap(mediaId, uri, title, parentUri)
                            try {
                                val metadataHelper = ContentStorage(1)
                                metadataHelper.setSource(data)
                                metadataHelper.readMediaStore(false, false, false)
                                val result = metadataHelper.getMetadata()
                                metadataHelper.release()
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
                E_2.x(c0_2.a, O_2.b, 0, ScanAlbumsLambda(songsTo, null, songId, songs, appendTarget, isAppend), 2)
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
                E_2.x(c0_2.a, O_2.b, 0, ArtistsSyncJob(songsTo, null, songId, songs, appendTarget, isAppend), 2)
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
                E_2.x(c0_2.a, O_2.b, 0, GenresSyncJob(songsTo, null, songId, songs, appendTarget, isAppend), 2)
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
                E_2.x(c0_2.a, O_2.b, 0, SongsSyncJob(songsTo, null, songId, songs, appendTarget, isAppend), 2)
                result.success(songsTo)
            } catch (e: Exception) {
                e.printStackTrace()
                result.success(null)
            }
        }
    }
}
