/*
 * Connects Flutter method calls to storage, playlist, playback and background-job code, and sends
 * change notifications back over event channels. Most instance methods read arguments from the
 * call map and start a coroutine on Dispatchers.IO for the repository work. They then post
 * result.success through mainHandler, so the reply is made on the main thread. When argument
 * parsing fails before the launch, the method replies with a fallback, usually null. Companion
 * methods register CoroutineJob instances in JobRegistry under a fresh id that the caller gets at
 * once, and the cancel methods find jobs by that id.
 */
package app.bridge2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.util.Log

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

import java.util.Random

import data.JobRegistry
import json.JsonCodec
import jobs.CoroutineJob
import app.taskrunner.JobListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.tortalor.capriccio.MainActivity
import parsers.PlaylistParsers
import app.context.AppContextHolder as AppContext
import app.audio2.PlaybackEngine as MediaPlayback
import app.audio2.ShuffleType as ShuffleMode
import app.playlist.PlaylistRepository
import app.settings.PreferenceCache
import app.network.NetworkUtils
import app.util.NumberParser as ValueParser

/**
 * Holds the stream and call handlers, the event sinks they fill, and the shared main-thread
 * Handler. Each handler is built with this instance.
 */
class FileFlutterChannel {
    val networkHandler = NetworkStreamHandler(this)
    val localHandler = LocalStreamHandler(this)
    val urlStreamingHandler = UrlStreamingStreamHandler(this)
    val cueHandler = CueStreamHandler(this)
    val tagHandler = TagStreamHandler(this)
    val downloadHandler = DownloadStreamHandler(this)
    val fileHandler = FileCallHandler(this)
    val playlistHandler = PlaylistCallHandler(this)
    val queueHandler = QueueCallHandler(this)
    /**
     * Only openDocumentTree reads this; while it is null that method does nothing and sends no
     * reply.
     */
    var activity: MainActivity? = null
    /**
     * Each sink stays null until its stream handler stores one, so every send here uses a safe
     * call and is dropped when no listener is attached.
     */
    @JvmField var networkEventSink: EventChannel.EventSink? = null
    @JvmField var localEventSink: EventChannel.EventSink? = null
    @JvmField var urlStreamingEventSink: EventChannel.EventSink? = null
    @JvmField var cueEventSink: EventChannel.EventSink? = null
    @JvmField var tagEventSink: EventChannel.EventSink? = null
    @JvmField var downloadEventSink: EventChannel.EventSink? = null
    /**
     * IO coroutines post replies and results through this, so MethodChannel.Result is only
     * answered on the main looper.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Sends the same urlStreamingListChanged event that updateUrlStreamingConfig and
     * removeUrlStreamingItem send directly.
     */
    val dispatchRunnable = Runnable {
        urlStreamingEventSink?.success(mapOf("type" to "urlStreamingListChanged"))
    }

    // The sinks the error and progress stream handlers keep.
    @JvmField var errorEventSink: EventChannel.EventSink? = null
    @JvmField var progressEventSink: EventChannel.EventSink? = null

    // The sink of the Wi-Fi file-change channel (StatusStreamHandler keeps it), as the file-change events read it.
    val eventSink: EventChannel.EventSink?
        get() = downloadEventSink

    // Run (on the main thread) by the storages, the favourites and the tag cache when they change.
    val storageCallback = Runnable { networkEventSink?.success(mapOf("type" to "networkStorageListChanged")) }
    /**
     * Sends favoriteListChanged on the local sink; cacheCallback below sends tagCacheChanged on
     * the tag sink.
     */
    val tagCallback = Runnable { localEventSink?.success(mapOf("type" to "favoriteListChanged")) }
    val cacheCallback = Runnable { tagEventSink?.success(mapOf("type" to "tagCacheChanged")) }

    // Puts loaded items into the now-playing queue or into a playlist, depending on the append target.
    fun applyItems(
        isAppend: Boolean,
        appendTarget: Map<String, Any?>?,
        list: ArrayList<Map<String, Any?>>,
        index: Int?,
    ) {
        // Every exception in here is swallowed, including a missing playlistId, and the caller
        // gets no signal of it.
        try {
            // A null type or "nowPlayingList" targets the playback queue, "playlist" targets a
            // stored playlist, and any other type does nothing.
            val type = ValueParser.asString(appendTarget?.get("type"))
            if (type != null && type != "nowPlayingList") {
                if (type == "playlist") {
                    // A missing or unparsable playlistId throws, and the catch below swallows it,
                    // so nothing is added.
                    val playlistId = ValueParser.asInt(appendTarget?.get("playlistId")) ?: throw Exception()
                    // For a playlist target only appending writes anything; a replace request
                    // (isAppend false) leaves the playlist untouched.
                    if (isAppend) {
                        PlaylistRepository.addItems(playlistId, list)
                    }
                }
            } else if (isAppend) {
                // Appending to the queue does not change the current position and does not start
                // playback.
                MediaPlayback.playlist.addItems(list)
            } else {
                val queue = MediaPlayback.playlist
                // Clearing first makes the queue hold exactly the new list before a start index is
                // chosen.
                queue.clear()
                queue.addItems(list)
                // An explicit index wins. Otherwise, with shuffle on, a 5-item list starts at
                // Random().nextInt(5), which is 0..4; with shuffle Off it starts at 0.
                if (index != null) {
                    MediaPlayback.skipToIndex(index, false, null)
                } else if (list.isNotEmpty()) {
                    Log.e("FileFlutterChannel", "haha")
                    val nextInt: Int
                    if (MediaPlayback.settings.shuffleType != ShuffleMode.Off) {
                        Log.e("FileFlutterChannel", "hoho")
                        nextInt = Random().nextInt(list.size)
                    } else {
                        nextInt = 0
                    }
                    Log.e("FileFlutterChannel", "hehe $nextInt")
                    MediaPlayback.skipToIndex(nextInt, false, null)
                }
                // Both replace paths reach this call, whatever the list holds.
                MediaPlayback.play(false)
            }
        } catch (_: Exception) {
        }
    }

    fun parseCueFile(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            @Suppress("UNCHECKED_CAST")
            val info = map["info"] as Map<String, Any?>
            // Absent or null means mobile network use is not forced.
            val mobileNetwork = map["forceAllowMobileNetwork"] as Boolean? ?: false
            val exp = ExplorerUtils.createSource(info)
            // A source that cannot be built answers null, not an error map.
            if (exp == null) {
                result.success(null)
                return
            }
            val name = exp.name
            // Names that do not end in .cue, ignoring case, answer null without being parsed.
            if (PlaylistParsers.parsers.none { name.endsWith(".cue", ignoreCase = true) }) {
                result.success(null)
                return
            }

            // The surrounding try covers only argument parsing and the launch itself; an exception
            // thrown inside the coroutine is not caught by it.
            GlobalScope.launch(Dispatchers.IO) {
                val cueResult = StorageRepository.parseCueFile(exp, mobileNetwork)
                mainHandler.post { result.success(cueResult) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun moveFavorite(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // Both ids must parse as ints; otherwise the call answers null and nothing is moved.
            val fromIndex = ValueParser.asInt(map["fromFavoriteId"]) ?: throw Exception()
            val toIndex = ValueParser.asInt(map["toFavoriteId"]) ?: throw Exception()

            GlobalScope.launch(Dispatchers.IO) {
                StorageRepository.moveFavorite(fromIndex, toIndex)
                mainHandler.post { result.success(null) }
            }
        } catch (_: Exception) {
            result.success(null)
            return
        }
    }

    fun listFiles(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            @Suppress("UNCHECKED_CAST")
            val imp = map["info"] as Map<String, Any?>
            // The four listing flags default to true when absent.
            val shouldListDirectories =
                map["withDirectories"] as Boolean? ?: true
            val shouldListAudioFiles = map["withMedia"] as Boolean? ?: true
            val shouldListPlaylistFiles = map["withPlaylists"] as Boolean? ?: true
            val shouldListAdditionalInfo = map["withExtendedInfo"] as Boolean? ?: true
            // These two flags stay null when absent and are passed on as null, not as a default.
            val withOtherFiles = map["withOtherFiles"] as Boolean?
            val withHiddenFiles = map["withHiddenFiles"] as Boolean?
            val forceAllowMobileNetwork =
                map["forceAllowMobileNetwork"] as Boolean? ?: false
            // An info map that yields no source answers null before any IO work starts.
            val file = ExplorerUtils.createSource(imp)
            if (file == null) {
                result.success(null)
                return
            }

            GlobalScope.launch(Dispatchers.IO) {
                val files = StorageRepository.listFiles(
                    forceAllowMobileNetwork,
                    file,
                    shouldListDirectories,
                    shouldListAudioFiles,
                    shouldListPlaylistFiles,
                    shouldListAdditionalInfo,
                    withOtherFiles,
                    withHiddenFiles,
                )
                mainHandler.post { result.success(files) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun listAllFiles(map: Map<String, Any?>, result: MethodChannel.Result) {
        // The copy keeps the caller's map unchanged. It forces directories, media and playlists on
        // and passes extended info, other files and hidden files through as sent.
        val newMap = HashMap<String, Any?>(map)
        newMap["withDirectories"] = true
        newMap["withMedia"] = true
        newMap["withPlaylists"] = true
        listFiles(newMap, result)
    }

    fun addFavoriteItem(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // favoriteId and source may be null here. identifier, path and fileId default to the
            // empty string.
            val toIndex = ValueParser.asInt(map["favoriteId"])
            val source = ValueParser.asString(map["source"])
            val sourceIdentifier = ValueParser.asString(map["identifier"]) ?: ""
            val path = ValueParser.asString(map["path"]) ?: ""
            val fileId = ValueParser.asString(map["fileId"]) ?: ""

            GlobalScope.launch(Dispatchers.IO) {
                StorageRepository.addFavoriteItem(toIndex, source, sourceIdentifier, path, fileId)
                mainHandler.post { result.success(null) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.success(null)
        }
    }

    fun checkFileExists(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // source is required. Because the fallback reply is false rather than null, a bad
            // request reads as "does not exist".
            val source = ValueParser.asString(map["source"]) ?: throw Exception()
            val sourceIdentifier = ValueParser.asString(map["identifier"]) ?: ""
            val path = ValueParser.asString(map["path"]) ?: ""
            val fileId = ValueParser.asString(map["fileId"]) ?: ""

            GlobalScope.launch(Dispatchers.IO) {
                val exists = StorageRepository.fileExists(source, sourceIdentifier, path, fileId)
                mainHandler.post { result.success(exists) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.success(false)
        }
    }

    fun addNetworkFile(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // Both source and name are required; identifier, path and fileId default to the empty
            // string.
            val source = ValueParser.asString(map["source"]) ?: throw Exception()
            val sourceIdentifier = ValueParser.asString(map["identifier"]) ?: ""
            val path = ValueParser.asString(map["path"]) ?: ""
            val fileId = ValueParser.asString(map["fileId"]) ?: ""
            val name = ValueParser.asString(map["name"]) ?: throw Exception()

            GlobalScope.launch(Dispatchers.IO) {
                val added = StorageRepository.addNetworkFile(source, sourceIdentifier, path, fileId, name)
                mainHandler.post { result.success(added) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.success(null)
        }
    }

    fun removeNetworkStorage(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // This method runs synchronously on the calling thread. The change event is sent only
            // if the removal did not throw.
            val sourceIdentifier = map["identifier"] as String? ?: throw Exception()
            StorageRepository.removeNetworkStorage(sourceIdentifier)
            val t1 = networkEventSink
            t1?.success(
                mapOf("type" to "networkStorageListChanged"),
            )
        } catch (_: Exception) {
        }
        // The reply is null whether or not the removal succeeded.
        result.success(null)
    }

    fun copyNetworkFile(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            @Suppress("UNCHECKED_CAST")
            val imp = map["info"] as Map<String, Any?>
            val name = map["name"] as String? ?: throw Exception()
            val exp = ExplorerUtils.createSource(imp)
            // A source that cannot be built gets an error map with "fileNotFound". A null reply
            // means bad arguments or an exception.
            if (exp == null) {
                result.success(mapOf("error" to "fileNotFound"))
                return
            }

            GlobalScope.launch(Dispatchers.IO) {
                val copied = StorageRepository.copyFile(exp, name)
                mainHandler.post { result.success(copied) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun scanNetworkFile(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // name is required. The scan itself runs on the IO dispatcher.
            val name = map["name"] as String? ?: throw Exception()
            GlobalScope.launch(Dispatchers.IO) {
                val scanned = StorageRepository.scanNetworkFile(name)
                mainHandler.post { result.success(scanned) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun exportFile(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            @Suppress("UNCHECKED_CAST")
            val imp = map["info"] as Map<String, Any?>
            val name = map["name"] as String? ?: throw Exception()

            // Same shape as copyNetworkFile: an unknown source gets the fileNotFound error map,
            // and malformed arguments get null.
            val exp = ExplorerUtils.createSource(imp)
            if (exp == null) {
                result.success(mapOf("error" to "fileNotFound"))
                return
            }

            GlobalScope.launch(Dispatchers.IO) {
                val exported = StorageRepository.exportFile(exp, name)
                mainHandler.post { result.success(exported) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun loadTagCache(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // Only an Int value passes this cast. An absent key answers null, and a value of
            // another type throws and is caught, which also answers null.
            val tagCacheId = map["tagCacheId"] as Int?
            if (tagCacheId == null) {
                result.success(null)
                return
            }
            GlobalScope.launch(Dispatchers.IO) {
                val tagCache = StorageRepository.loadTagCache(tagCacheId)
                mainHandler.post { result.success(tagCache) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.success(null)
        }
    }

    fun loadPlaylist(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // This non-null cast throws when the key is missing or not an Int, and the catch
            // answers null.
            val toIndex = map["playlistId"] as Int

            GlobalScope.launch(Dispatchers.IO) {
                val playlist = PlaylistRepository.loadPlaylist(toIndex)
                mainHandler.post { result.success(playlist) }
            }
        } catch (_: Exception) {
            result.success(null)
            return
        }
    }

    fun deletePlaylist(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            @Suppress("UNCHECKED_CAST")
            val imp = map["info"] as Map<String, Any?>? ?: throw Exception()
            val toIndex = ValueParser.asInt(imp["playlistId"]) ?: throw Exception()

            GlobalScope.launch(Dispatchers.IO) {
                PlaylistRepository.deletePlaylist(toIndex)
                mainHandler.post { result.success(null) }
            }
        } catch (_: Exception) {
            result.success(null)
            return
        }
    }

    fun renamePlaylist(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            @Suppress("UNCHECKED_CAST")
            val imp = map["info"] as Map<String, Any?>? ?: throw Exception()
            val toIndex = ValueParser.asInt(imp["playlistId"]) ?: throw Exception()
            // Both the nested playlistId and a top-level name are required before anything is
            // launched.
            val name = map["name"] as String? ?: throw Exception()

            GlobalScope.launch(Dispatchers.IO) {
                PlaylistRepository.renamePlaylist(toIndex, name)
                mainHandler.post { result.success(null) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun movePlaylist(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // Both ids must be Int values; a missing key or another type throws before the launch,
            // and the reply is null.
            val fromIndex = map["fromPlaylistId"] as Int
            val toIndex = map["toPlaylistId"] as Int

            GlobalScope.launch(Dispatchers.IO) {
                PlaylistRepository.movePlaylist(fromIndex, toIndex)
                mainHandler.post { result.success(null) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun updateUrlStreamingConfig(
        map: Map<String, Any?>,
        result: MethodChannel.Result,
    ) {
        try {
            // index may be null and is passed on as null. Only config is required.
            val identifier = ValueParser.asInt(map["index"])
            @Suppress("UNCHECKED_CAST")
            val configMap = map["config"] as Map<String, Any?>?
                ?: throw Exception()
            // The update runs synchronously, and the change event is sent only if it did not
            // throw.
            StorageRepository.updateUrlStreamingItem(identifier, configMap)
            val t1 = urlStreamingEventSink
            t1?.success(
                mapOf("type" to "urlStreamingListChanged"),
            )
        } catch (_: Exception) {
        }
        // The reply is null in every case, including after a failed update.
        result.success(null)
    }

    fun moveItemInPlaylist(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // All three values must be Int; any other value throws before the launch, and the call
            // answers null.
            val playlistId = map["playlistId"] as Int
            val fromIndex = map["fromItemId"] as Int
            val toIndex = map["toItemId"] as Int

            GlobalScope.launch(Dispatchers.IO) {
                PlaylistRepository.moveItem(playlistId, fromIndex, toIndex)
                mainHandler.post { result.success(null) }
            }
        } catch (_: Exception) {
            result.success(null)
            return
        }
    }

    fun deletePlaylistItems(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            @Suppress("UNCHECKED_CAST")
            val items =
                map["list"] as List<Map<String, Any?>>

            // Entries without a playlistItemId are skipped, so [{playlistItemId: 3}, {}] gives
            // [3]. A non-Int, non-null id throws, and the whole call answers null.
            val trackingIds =
                items.mapNotNull {
                    it["playlistItemId"] as Int?
                }
            // An empty id list is still passed to deleteItems.
            GlobalScope.launch(Dispatchers.IO) {
                PlaylistRepository.deleteItems(trackingIds)
                mainHandler.post { result.success(null) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun removeUrlStreamingItem(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // The index must parse; otherwise nothing is changed, no event is sent and the reply
            // is still null.
            val index = ValueParser.asInt(map["index"]) ?: throw Exception()
            // The inner try keeps a failed removal or write from skipping the change event below.
            try {
                kotlin.run {
                    val mediaSources =
                        StorageRepository.urlStreamingList().toMutableList()
                    // An index at or past the end leaves the file untouched; for a 3-item list,
                    // index 3 changes nothing. return@run leaves only the run block.
                    if (mediaSources.size <= index) {
                        return@run
                    }
                    // A negative index throws here, the inner catch absorbs it, and the file is
                    // not rewritten.
                    mediaSources.removeAt(index)
                    JsonCodec.writeList(mediaSources, StorageRepository.urlStreamingFile)
                }
            } catch (_: Exception) {
            }

            // The event is sent once the index has parsed, whether or not the list changed.
            val t1 = urlStreamingEventSink
            t1?.success(
                mapOf("type" to "urlStreamingListChanged"),
            )
        } catch (_: Exception) {
        }
        result.success(null)
    }

    fun openDocumentTree(map: Map<String, Any?>, result: MethodChannel.Result) {
        // Without an activity the call does nothing and the result is never answered. With one,
        // the result is stored on the activity before the picker is launched.
        activity?.run activity@{
            this@activity.documentTreeResult = result
            val intent: Intent
            // From Android Q on, the picker opens at the primary storage volume when
            // StorageManager is available; otherwise it falls back to a plain
            // ACTION_OPEN_DOCUMENT_TREE intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val context: Context? = AppContext.get()
                val storageManager: StorageManager? =
                    context?.getSystemService(Context.STORAGE_SERVICE) as StorageManager?

                intent = storageManager?.run {
                    primaryStorageVolume.createOpenDocumentTreeIntent()
                } ?: Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)

                // Assigning flags replaces any flags the created intent already carried. The
                // picker is asked for read, write and persistable grants.
                intent.flags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION

                // Extra flags passed to the system picker as named string extras; both SDK
                // branches set the same three.
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true)
                intent.putExtra("android.content.extra.FANCY", true)
                intent.putExtra("android.content.extra.SHOW_FILESIZE", true)
            } else {
                intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                intent.flags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION

                intent.putExtra("android.content.extra.SHOW_ADVANCED", true)
                intent.putExtra("android.content.extra.FANCY", true)
                intent.putExtra("android.content.extra.SHOW_FILESIZE", true)
            }
            // If launchIntent reports false, the stored result is cleared, so the activity no
            // longer holds it.
            if (!launchIntent(intent, this@activity.documentTreeResult)) {
                this@activity.documentTreeResult = null
            }
        }
    }

    fun appendPlaylist(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            @Suppress("UNCHECKED_CAST")
            val files =
                map["list"] as List<Map<String, Any?>>

            // isAppend defaults to false, which means replace. The append target may be null,
            // which means the playback queue.
            val t1 = map["isAppend"] as Boolean? ?: false
            @Suppress("UNCHECKED_CAST")
            val target =
                map["appendTarget"] as Map<String, Any?>?
            @Suppress("UNCHECKED_CAST")
            val item = map["item"] as Map<String, Any?>?
            val playlistId = ValueParser.asInt(item?.get("playlistId"))
            // The job id is replied before loading starts, so the caller can follow or cancel the
            // job while items load.
            val jobId = JobRegistry.nextJobId()
            result.success(jobId)

            GlobalScope.launch(Dispatchers.IO) {
                val items = PlaylistRepository.loadItems(files, playlistId, jobId)
                // Loaded items are applied on the main thread with no start index. A replace into
                // the queue therefore picks its start index from the shuffle setting.
                mainHandler.post { applyItems(t1, target, items, null) }
            }
        } catch (_: Exception) {
            result.success(null)
        }
    }

    fun resolveFileUrl(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val source = ValueParser.asString(map["source"]) ?: throw Exception()
            // This method reads the key "sourceIdentifier", not "identifier" as the other file
            // calls do. path and fileId stay nullable here.
            val sourceIdentifier = ValueParser.asString(map["sourceIdentifier"]) ?: ""
            val path = ValueParser.asString(map["path"])
            val fileId = ValueParser.asString(map["fileId"])

            GlobalScope.launch(Dispatchers.IO) {
                val url = StorageRepository.resolveFileUrl(
                    source, sourceIdentifier, path, fileId,
                )
                mainHandler.post { result.success(url) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.success(null)
        }
    }

    /**
     * Static entry points that use no instance state. Methods that reply from a coroutine build
     * their own main-looper Handler.
     */
    companion object {
        @JvmStatic
        fun loadConfig(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val info = map["config"] as Map<String, Any?>
                GlobalScope.launch(Dispatchers.IO) {
                    StorageRepository.loadConfig(info).let { Handler(Looper.getMainLooper()).post { result.success(it) } }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val errMsg = e.message ?: "unknown"
                result.success(mapOf("error" to errMsg))
            }
        }

        @JvmStatic
        fun addFavorite(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val favorite = map["item"] as Map<String, Any?>
                val name = favorite["name"] as String? ?: throw Exception()
                val path = favorite["path"] as String? ?: throw Exception()
                StorageRepository.addFavorite(name, path)
            } catch (_: Exception) {
            }
            result.success(null)
        }

        @JvmStatic
        fun startListJob(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val paths = map["list"] as List<Map<String, Any?>>

                // The id is replied first. The job is then registered before it starts, so
                // cancelJob can find it as soon as the caller has the id.
                val newJobId = JobRegistry.nextJobId()
                result.success(newJobId)
                // The constructor argument selects the job kind: 1 here, 2 in startMoveTask and 0
                // in startCopyTask.
                val startedJob = CoroutineJob(1)
                JobRegistry.jobs[newJobId] = startedJob
                startedJob.setItems(paths)
                val t1 = JobListener(newJobId)
                // The listener is added before start(), so it is in place when the job begins
                // running.
                startedJob.listeners.add(t1)
                startedJob.start()
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun startMoveTask(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val fromTrack = map["source"] as Map<String, Any?>? ?: throw Exception()
                @Suppress("UNCHECKED_CAST")
                val toTrack = map["dest"] as Map<String, Any?>? ?: throw Exception()

                @Suppress("UNCHECKED_CAST")
                val paths = map["list"] as List<Map<String, Any?>>

                val newJobId = JobRegistry.nextJobId()
                result.success(newJobId)
                val startedJob = CoroutineJob(2)
                JobRegistry.jobs[newJobId] = startedJob
                // The transfer is set up from the source, dest and item list before the listener
                // is added and the job starts.
                startedJob.setTransfer(fromTrack, toTrack, paths)
                val t1 = JobListener(newJobId)
                startedJob.listeners.add(t1)
                startedJob.start()
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun startCopyTask(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val fromTrack =
                    map["source"] as Map<String, Any?>? ?: throw Exception()

                @Suppress("UNCHECKED_CAST")
                val toTrack = map["dest"] as Map<String, Any?>? ?: throw Exception()

                @Suppress("UNCHECKED_CAST")
                val paths = map["list"] as List<Map<String, Any?>>

                val newJobId = JobRegistry.nextJobId()
                result.success(newJobId)
                // Copy jobs use the same setTransfer path as move jobs and differ only in the
                // constructor argument.
                val startedJob = CoroutineJob(0)
                JobRegistry.jobs[newJobId] = startedJob
                startedJob.setTransfer(fromTrack, toTrack, paths)
                val t1 = JobListener(newJobId)
                startedJob.listeners.add(t1)
                startedJob.start()
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun checkMobileNetworkRestriction(
            map: Map<String, Any?>,
            result: MethodChannel.Result,
        ) {
            try {
                @Suppress("UNCHECKED_CAST")
                val sourceInfo =
                    map["source"] as Map<String, Any?>? ?: throw Exception()
                // An unknown source key throws, and the catch answers null, which reads as "not
                // restricted".
                val source = StorageSource.byKey[sourceInfo["source"].toString()] ?: throw Exception()
                // Only remote sources are checked; local sources answer null at once.
                if (source.isRemote()) {
                    val mobileNetworkOnDownloadFiles =
                        PreferenceCache.getValue("basic", "mobileNetworkOnDownloadFiles")?.let {
                            try {
                                if (it is String) {
                                    it
                                } else {
                                    it.toString()
                                }
                            } catch (_: Exception) {
                                null
                            }
                        } ?: "disallow"
                    // For example, a stored "allow" gives null on any network, while an absent
                    // value on a mobile network gives "mobileNetworkRestricted".
                    if (mobileNetworkOnDownloadFiles != "allow" && NetworkUtils.isMobileNetwork()) {
                        result.success("mobileNetworkRestricted")
                        return
                    }
                }
                result.success(null)
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun cancelSourceTask(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val sourceName = map["source"] as String? ?: throw Exception()
                val source =
                    StorageSource.byKey[sourceName] ?: throw Exception()
                // This cancels the client registered for that source, if any; a missing client map
                // or client is silently skipped.
                StorageRepository.sourceClients?.get(source)?.cancel()
            } catch (_: Exception) {
            }
            result.success(null)
        }

        @JvmStatic
        fun listReadySources(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val exports =
                    StorageRepository.sourceClients!!.filter { (_, client) ->
                        client != null && client.ready && !client.closed
                    }

                // Only clients that are non-null, ready and not closed are kept; the reply lists
                // their sources' key strings.
                result.success(exports.keys.map { it.key })
            } catch (_: Exception) {
                result.success(ArrayList<Any>())
            }
        }

        @JvmStatic
        fun setPlaybackList(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val i = ValueParser.asInt(map["index"]) ?: throw Exception()
                // Both the index and the list are required. The reply is null either way, and a
                // failure is silent.
                val mediaList = map["list"] as List<*>? ?: throw Exception()

                StorageRepository.setPlaybackList(i, mediaList)
            } catch (_: Exception) {
            }
            result.success(null)
        }

        @JvmStatic
        fun cancelJob(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                // The id must be an Int that is present in JobRegistry.jobs. An unknown id answers
                // null, just like a successful cancel.
                val jobId = map["jobId"] as Int? ?: throw Exception()
                val job = JobRegistry.jobs[jobId]
                if (job == null) {
                    throw Exception()
                }

                // Cancelling does not remove the job from JobRegistry.jobs in this method.
                job.cancel()
                result.success(null)
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun cancelTransfer(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                // This method behaves the same as cancelJob: it looks the job up by id and cancels
                // it, and both outcomes answer null.
                val jobId = map["jobId"] as Int? ?: throw Exception()
                val job = JobRegistry.jobs[jobId]
                if (job == null) {
                    throw Exception()
                }

                job.cancel()
                result.success(null)
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun cancelWork(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                // A third cancel entry point with the same lookup and reply as cancelJob.
                val jobId = map["jobId"] as Int? ?: throw Exception()
                val job = JobRegistry.jobs[jobId]
                    ?: throw Exception()
                job.cancel()

                result.success(null)
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun moveQueueItem(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val fromIndex = ValueParser.asInt(map["oldIndex"]) ?: throw Exception()
                val toNewIndex = ValueParser.asInt(map["newIndex"]) ?: throw Exception()

                // This reorders the URL streaming list stored in
                // StorageRepository.urlStreamingFile. An old index at or past the end makes no
                // change.
                kotlin.run {
                    val mediaSources =
                        StorageRepository.urlStreamingList().toMutableList()
                    if (mediaSources.size <= fromIndex) {
                        return@run
                    }
                    val element = mediaSources.removeAt(fromIndex)
                    // The new index is applied after the removal: [a,b,c] with old 0 and new 2
                    // gives [b,c,a]. A new index out of range throws before the write, so the file
                    // stays unchanged.
                    mediaSources.add(toNewIndex, element)
                    JsonCodec.writeList(mediaSources, StorageRepository.urlStreamingFile)
                }
            } catch (_: Exception) {
            }
            result.success(null)
        }

        @JvmStatic
        fun getStorageAccess(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val imp = map["info"] as Map<String, Any?>
                // A source that cannot be built answers null instead of a capabilities map.
                val exp = ExplorerUtils.createSource(imp) ?: run {
                    result.success(null)
                    return
                }
                // Only the create and delete capabilities are sent back.
                val access = exp.getCapabilities()
                result.success(
                    mapOf(
                        "canCreateFile" to access.canCreateFile,
                        "canDeleteFile" to access.canDeleteFile,
                    ),
                )
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun appendItem(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val files =
                    map["list"] as List<*>?
                        ?: throw Exception()

                val t1 = map["isAppend"] as Boolean? ?: false
                @Suppress("UNCHECKED_CAST")
                val target =
                    map["appendTarget"] as Map<String, Any?>?
                @Suppress("UNCHECKED_CAST")
                val item = map["item"] as Map<String, Any?>?
                val name = item?.get("name") as String?
                val jobId = JobRegistry.nextJobId()
                GlobalScope.launch(Dispatchers.IO) {
                    StorageRepository.appendFiles(files, name, null, t1, target, jobId, true)
                }
                result.success(jobId)
            } catch (e: Exception) {
                e.printStackTrace()
                result.success(null)
            }
        }

        @JvmStatic
        fun appendTrackItem(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val files =
                    map["list"] as List<Map<String, Any?>>

                val t1 = map["isAppend"] as Boolean? ?: false
                @Suppress("UNCHECKED_CAST")
                val target =
                    map["appendTarget"] as Map<String, Any?>?
                @Suppress("UNCHECKED_CAST")
                val info = map["item"] as Map<String, Any?>?
                @Suppress("UNCHECKED_CAST")
                val tagInfo = info?.get("tagInfo") as Map<String, Any?>?

                val trackNumber =
                    tagInfo?.get("trackNumber")?.let {
                        try {
                            if (it is String) {
                                it
                            } else {
                                it.toString()
                            }
                        } catch (_: Exception) {
                            null
                        }
                    }
                val jobId = JobRegistry.nextJobId()
                // The id is replied before the append work is launched.
                result.success(jobId)
                GlobalScope.launch(Dispatchers.IO) {
                    StorageRepository.appendTrackFiles(files, trackNumber, t1, target, jobId)
                }
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun appendIdentifierItem(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val files =
                    map["list"] as List<Map<String, Any?>>

                val t1 = map["isAppend"] as Boolean? ?: false
                @Suppress("UNCHECKED_CAST")
                val target =
                    map["appendTarget"] as Map<String, Any?>?
                @Suppress("UNCHECKED_CAST")
                val item = map["item"] as Map<String, Any?>?
                val identifier = ValueParser.asLong(item?.get("longIdentifier"))
                val jobId = JobRegistry.nextJobId()
                result.success(jobId)
                GlobalScope.launch(Dispatchers.IO) {
                    StorageRepository.appendIdentifierFiles(files, identifier, t1, target, jobId)
                }
            } catch (_: Exception) {
                result.success(null)
            }
        }

        @JvmStatic
        fun appendPlaylistItem(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                // Unlike the other append methods, the list may be null here and is passed on
                // unchanged.
                val files =
                    map["list"] as List<*>?

                val playlistId = ValueParser.asInt(map["playlistId"])
                val t1 = map["isAppend"] as Boolean? ?: false
                @Suppress("UNCHECKED_CAST")
                val target =
                    map["appendTarget"] as Map<String, Any?>?
                @Suppress("UNCHECKED_CAST")
                val item = map["item"] as Map<String, Any?>?
                val playlistItemId = ValueParser.asInt(item?.get("playlistItemId"))
                val jobId = JobRegistry.nextJobId()
                GlobalScope.launch(Dispatchers.IO) {
                    PlaylistRepository.appendPlaylistItems(files, playlistId, playlistItemId, t1, target, jobId)
                }
                result.success(jobId)
            } catch (e: Exception) {
                e.printStackTrace()
                result.success(null)
            }
        }

        @JvmStatic
        fun appendPlaylistTracks(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                @Suppress("UNCHECKED_CAST")
                val files =
                    map["list"] as List<Map<String, Any?>>

                val t1 = map["isAppend"] as Boolean? ?: false
                @Suppress("UNCHECKED_CAST")
                val target =
                    map["appendTarget"] as Map<String, Any?>?
                val index = ValueParser.asInt(map["itemListIndex"])
                val jobId = JobRegistry.nextJobId()

                GlobalScope.launch(Dispatchers.IO) {
                    StorageRepository.appendListTracks(
                        jobId,
                        index,
                        files,
                        target,
                        t1,
                    )
                }
                // The id is replied after the launch, so the job may already be running when the
                // caller receives it.
                result.success(jobId)
            } catch (e: Exception) {
                e.printStackTrace()
                result.success(null)
            }
        }

        @JvmStatic
        fun getListItemAt(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                // A missing index lands in the outer catch and replies with an empty map, not
                // null.
                val i = ValueParser.asInt(map["index"]) ?: throw Exception()

                val trackMap = (try {
                    // An index out of range gives null from getOrNull, and an element that is not
                    // a map fails the cast and also gives null.
                    val value = StorageRepository.urlStreamingList().getOrNull(i)
                    value as Map<*, *>?
                } catch (_: Exception) {
                    null
                })
                result.success(trackMap)
            } catch (_: Throwable) {
                result.success(HashMap<Any?, Any?>())
            }
        }

        @JvmStatic
        fun addSource(map: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                // source and resultUrl are both required. The URL goes to that source's client if
                // one is registered, and the reply is null in every case.
                val source = map["source"] as String? ?: throw Exception()
                val sourceInstance =
                    StorageSource.byKey[source] ?: throw Exception()
                val t = map["resultUrl"] as String? ?: throw Exception()
                StorageRepository.sourceClients?.get(sourceInstance)?.handleResultUrl(t)
            } catch (_: Exception) {
            }
            result.success(null)
        }
    }
}
