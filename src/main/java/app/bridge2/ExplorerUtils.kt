/*
 * Turns callback-based AudioSource operations into blocking calls and builds the maps that
 * describe files and folders. Most methods hand a Ref holder and a CountDownLatch(1) to a
 * callback, call a source method, then await the latch and read the holder, so the calling thread
 * blocks until the callback runs. copyFile and moveFile first check the target for a name clash,
 * try the source's own operation, and fall back to streaming, plus deleting for moves.
 * createSource turns an info map into a source, and the listing, collecting and queueing methods
 * build on it.
 */
package app.bridge2

import android.net.Uri
import app.callbacks.ListCallback
import app.events.EventSink as EffectManager
import app.listeners.LatchedValueCallback
import app.util.NumberParser
import app.audio2.Playlist as PlayQueue
import app.audio2.PlaybackEngine as Player
import app.audio2.ShuffleType as ShuffleMode
import app.bridge2.ErrorLatchCallback as ResultCallback
import app.bridge2.BooleanLatchCallback as ExistsCallback
import app.bridge2.StreamResultCallback as InputStreamCallback
import app.bridge2.StreamCallback2 as OutputStreamCallback
import app.bridge2.SortOrder as SortDirection
import app.playlist.PlaylistRepository
import app.settings.PreferenceCache
import collect.MapUtils
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

object ExplorerUtils {
  /**
   * Copies [source] into [target], falling back to a stream copy when the source cannot copy natively.
   * Returns an error key, or null / empty on success.
   */
  fun copyFile(
    source: AudioSource,
    target: AudioSource,
    progress: (Long, Long) -> Any?
  ): String? {
    // result is handed to several callbacks below, and the method returns whatever it holds at the
    // point it exits.
    val result = Ref.ObjectRef<String>()
    val exists = Ref.BooleanRef()
    val latch = CountDownLatch(1)
    // Blocks until the callback records whether the target already has an entry with the source's
    // name; a clash stops the copy before anything is written.
    target.exists(source.name, ExistsCallback(exists, latch, 1))
    latch.await()
    if (exists.element) {
      return "fileExists"
    }

    val latch1 = CountDownLatch(1)
    // A null or empty result after this call ends the method with that value; a non-empty one
    // leads to the stream copy below.
    source.listChildren(target, ResultCallback(result, latch1, 2))
    latch1.await()
    val error = result.element
    if (error != null && error != "") {
      val input = Ref.ObjectRef<InputStream?>()
      val length = Ref.LongRef()
      val latch2 = CountDownLatch(1)
      // Fills input, the length used as the progress total, and possibly result.
      source.readDuration(InputStreamCallback(input, length, result, latch2))
      latch2.await()
      // Without an input stream, the stored error is returned, or "unknown" when none was stored.
      if (input.element == null) {
        (input.element as InputStream?)?.close()
        return (result.element as String?) ?: "unknown"
      }

      val output = Ref.ObjectRef<Any?>()
      val latch3 = CountDownLatch(1)
      // Opens the destination under the source's name.
      target.loadFileMetadata(source.name, OutputStreamCallback(output, result, latch3, 1))
      latch3.await()
      val outputStream = output.element
      // The open input is closed before returning so it is not left behind.
      if (outputStream == null) {
        (input.element as InputStream?)?.close()
        (output.element as OutputStream?)?.close()
        return (result.element as String?) ?: "unknown"
      }

      val inputStream = input.element as InputStream?
      if (inputStream != null) {
        // use closes both streams even if a read or write throws, and the exception then leaves
        // the method.
        inputStream.use { stream ->
          (outputStream as OutputStream).use { out ->
            val buffer = ByteArray(8192)
            var read = stream.read(buffer)
            var copied = 0L
            // Progress is reported as (copied, total), starting at zero.
            progress(0L, length.element)
            var nextReport = 0L
            while (read >= 0) {
              out.write(buffer, 0, read)
              copied += read.toLong()
              // report progress at most once every 256 KiB
              if (copied >= nextReport) {
                progress(copied, length.element)
                // With full 8192-byte reads, reports happen at 8192, then when copied reaches
                // 262144 after 32 reads, then 524288, and so on; the call after the loop always
                // reports the final count.
                nextReport += 262144L
              }
              read = stream.read(buffer)
            }
            progress(copied, length.element)
          }
        }
        return result.element as String?
      }
      return result.element as String?
    }
    return result.element as String?
  }

  /**
   * Blocks on source.listRoots and returns whatever the callback stored in result, null if it
   * stored nothing.
   */
  fun deleteFile(source: AudioSource): String? {
    val result = Ref.ObjectRef<String>()
    val latch = CountDownLatch(1)
    source.listRoots(ResultCallback(result, latch, 0))
    latch.await()
    return result.element as String?
  }

  /**
   * Returns null when the map has no "source" key, or when it names a type that is neither one of
   * the listed ones nor a Bass source. Exceptions are printed rather than thrown, and if applyInfo
   * fails, the already constructed source is still returned.
   */
  fun createSource(info: Map<*, *>): AudioSource? {
    var source: AudioSource? = null
    try {
      if (!info.containsKey("source")) {
        return null
      }

      val sourceType = info["source"].toString()
      // The value's string form is the lookup key, so a non-string value goes through toString
      // first.
      val storageSource = StorageSource.byKey[sourceType]
      source = when (storageSource) {
        StorageSource.Local -> ContentStorage(mode = 0)
        StorageSource.MediaStore -> ContentStorage(mode = 1)
        StorageSource.Asset -> AssetAudioSource().apply {
          this.sourceType = StorageSource.Asset
        }
        StorageSource.URLStreaming -> UnsupportedAudioSource().apply {
          this.sourceType = StorageSource.URLStreaming
          isPlaylist = true
        }
        else -> if (storageSource == null || !storageSource.isBassSource()) return null else BassAudioSource().apply {
          // Each Bass source gets its own lock object and file procs built from itself.
          bassLock = Any()
          fileProcs = BassFileProcs(this)
        }
      }
      source.applyInfo(info)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return source
  }

  fun directoryInfo(
    source: String?,
    identifier: String?,
    path: String?,
    fileId: String?,
    name: String?
  ): LinkedHashMap<String, Any> {
    // LinkedHashMap keeps insertion order; a null argument leaves its key out, and isDirectory is
    // always true.
    val map = LinkedHashMap<String, Any>()
    map["isDirectory"] = true
    if (source != null) {
      map["source"] = source
    }
    if (identifier != null) {
      map["identifier"] = identifier
    }
    if (path != null) {
      map["path"] = path
    }
    if (fileId != null) {
      map["fileId"] = fileId
    }
    if (name != null) {
      map["name"] = name
    }
    return map
  }

  /** Collects the audio files below [info], reporting each visited folder on [channel]. */
  fun collectFiles(
    channel: Int,
    info: Map<*, *>,
    recursive: Boolean,
    recursiveChildren: Boolean,
    callback: ListCallback
  ) {
    // list is filled by this call and by the recursive calls. It is passed to callback at the end,
    // also after a caught exception, in which case it holds what was collected so far.
    val list = ArrayList<Any?>()
    try {
      val showHiddenFiles =
        NumberParser.parseBoolean(PreferenceCache.get("basic", "showHiddenFiles")) ?: false
      // Only audio files pass this filter, not directories or playlists; hidden names pass only
      // when the preference is set.
      val audioFileFilter = AudioFileFilter(
        showDirectories = false,
        showAudio = true,
        showPlaylists = false,
        showOtherFiles = false,
        showHidden = showHiddenFiles
      )

      val audioSource = createSource(info)
      if (audioSource != null) {
        if (audioSource.isDirectory) {
          // A directory contributes nothing when recursive is false. Otherwise its name is posted
          // on channel, and its listing of folders and audio, without playlists, is walked.
          if (recursive) {
            EffectManager.postValue(channel, null, mapOf("name" to audioSource.name))
            val children = listFilesBlocking(audioSource, false, false, false)
            for (child in children ?: ArrayList<Map<*, *>>()) {
              val countDownLatch = CountDownLatch(1)
              // Children get recursiveChildren for both flags, so recursive only governs the top
              // level: collectFiles(ch, dir, true, false, cb) gathers the audio files directly in
              // dir but nothing from its subfolders.
              collectFiles(
                channel,
                child,
                recursiveChildren,
                recursiveChildren,
                io.flutter.plugins.webviewflutter.C_2(2, list, countDownLatch)
              )
              // Waits on the latch handed to this child's callback before starting the next child,
              // so children are handled one at a time in listing order.
              countDownLatch.await()
            }
          }
        } else if (audioFileFilter.acceptsName(audioSource.name, false)) {
          list.add(MapUtils.copy(info))
        }
      }
    } catch (unused: Exception) {}

    callback.invoke(list)
  }

  /** Lists [source], taking unset filter and sorting options from the preferences. */
  fun listFiles(
    source: AudioSource,
    showDirectories: Boolean,
    showAudio: Boolean,
    showPlaylists: Boolean,
    includeSubfolders: Boolean,
    showAllTypes: Boolean?,
    showHidden: Boolean?,
    sortField: SortField?,
    sortDirection: SortDirection?,
    callback: (Any?, String?) -> Unit
  ) {
    // Explicit arguments win; a null one is read from the "basic" preferences, and a missing or
    // unparsable preference means false.
    val showAllTypesOfFiles = showAllTypes
      ?: (NumberParser.parseBoolean(PreferenceCache.get("basic", "showAllTypesOfFiles")) ?: false)
    val showHiddenFiles = showHidden
      ?: (NumberParser.parseBoolean(PreferenceCache.get("basic", "showHiddenFiles")) ?: false)

    // A null sortField comes from the stored key and falls back to Name when the preference is
    // missing or unknown; the direction below falls back to Ascending the same way.
    val field = if (sortField == null) {
      val value = PreferenceCache.get("basic", "explorerSortingTargetFolders")
      var key: String? = null
      if (value != null) {
        key = try {
          if (value is String) value else value.toString()
        } catch (e: Exception) {
          null
        }
      }
      SortField.byKey[key ?: ""] ?: SortField.Name
    } else {
      sortField
    }

    val direction = if (sortDirection == null) {
      val value = PreferenceCache.get("basic", "explorerSortingOrderFolders")
      var key: String? = null
      if (value != null) {
        try {
          key = if (value is String) value else value.toString()
        } catch (e: Exception) {}
      }
      SortDirection.byKey[key ?: ""] ?: SortDirection.Ascending
    } else {
      sortDirection
    }

    source.scanDirectory(
      showDirectories,
      showAudio,
      showPlaylists,
      showAllTypesOfFiles,
      showHiddenFiles,
      includeSubfolders,
      field,
      direction,
      callback
    )
  }

  fun listFilesBlocking(
    source: AudioSource,
    showPlaylists: Boolean,
    includeSubfolders: Boolean,
    showAllTypes: Boolean? = null,
    showHidden: Boolean? = null
  ): List<Map<*, *>>? {
    // Directories and audio are always requested, and sorting comes from the preferences; blocks
    // until the callback stores the listing.
    val result = Ref.ObjectRef<Any?>()
    val latch = CountDownLatch(1)
    listFiles(
      source,
      true,
      true,
      showPlaylists,
      includeSubfolders,
      showAllTypes,
      showHidden,
      null,
      null,
      LatchedValueCallback(result, latch, 1)
    )
    latch.await()
    // Unchecked cast; null when the callback stored nothing.
    return result.element as List<Map<*, *>>?
  }

  /**
   * Looks the name up first, and only on a null result calls listDirectory with it. Both calls use
   * the same holder, so the second call's value is returned as it is.
   */
  fun getOrCreateChild(source: AudioSource, name: String): Map<*, *>? {
    val result = Ref.ObjectRef<Any?>()
    val latch = CountDownLatch(1)
    source.loadFileInfo(name, LatchedValueCallback(result, latch, 2))
    latch.await()
    val found = result.element
    if (found != null) {
      return found as Map<*, *>
    }
    val latch1 = CountDownLatch(1)
    source.listDirectory(name, LatchedValueCallback(result, latch1, 3))
    latch1.await()
    return result.element as Map<*, *>?
  }

  fun fileName(path: String): String {
    val input = "/" + path
    // Worked: "music/song.mp3?x" becomes "/music/song.mp3?x"; the greedy prefix stops at the last
    // separator, the group takes "song.mp3" up to "?", and replaceFirst keeps only the group. The
    // added "/" lets a bare "a.mp3" match too, and "dir/" gives "dir".
    val pattern = Pattern.compile(".*[\\\\/]([^\\\\/?]+).*")
    return pattern.matcher(input).replaceFirst("\$1")
  }

  /**
   * Builds a non-directory entry for the "local" source. The playlist check uses the name as
   * given, so "A.CUE" is not marked as a playlist, and a null name or parent name becomes "".
   */
  fun localFileInfo(name: String?, path: String?, parentName: String?): Map<String, Any?> {
    return mapOf(
      "source" to "local",
      "isDirectory" to false,
      "isPlaylist" to (name ?: "").endsWith("." + AudioFileFilter.playlistExtensions[0]),
      "name" to (name ?: ""),
      "path" to path,
      "parentName" to (parentName ?: ""),
      "parentPath" to ""
    )
  }

  /**
   * Same shape for "mediastore", with the URI strings as path and parentPath; here a null
   * parentName stays null.
   */
  fun mediaStoreFileInfo(name: String?, uri: Uri, parentName: String?, parentUri: Uri?): Map<String, Any?> {
    return mapOf(
      "source" to "mediastore",
      "isDirectory" to false,
      "isPlaylist" to (name ?: "").endsWith("." + AudioFileFilter.playlistExtensions[0]),
      "name" to (name ?: ""),
      "path" to uri.toString(),
      "parentName" to parentName,
      "parentPath" to (parentUri?.toString() ?: "")
    )
  }

  /**
   * Moves [source] into [target]; when a native move fails, files are copied and the source deleted.
   */
  fun moveFile(
    source: AudioSource,
    target: AudioSource,
    progress: (Long, Long) -> Any?
  ): String? {
    val result = Ref.ObjectRef<String>()
    val exists = Ref.BooleanRef()
    val latch = CountDownLatch(1)
    // Same name-clash check as copyFile, then source.listSubfolders(target) is tried; a null or
    // empty result from it is returned as it is.
    target.exists(source.name, ExistsCallback(exists, latch, 0))
    latch.await()
    if (exists.element) {
      return "fileExists"
    }

    val latch1 = CountDownLatch(1)
    source.listSubfolders(target, ResultCallback(result, latch1, 1))
    latch1.await()
    val error = result.element
    if (error != null && error != "") {
      // The fallback handles single files only; a directory whose first attempt failed returns
      // "unsupported".
      if (source.isDirectory) {
        return "unsupported"
      }
      val copyError = copyFile(source, target, progress)
      result.element = copyError
      if (copyError != null && copyError != "") {
        return result.element as String?
      }
      // The source is deleted only after the copy returned null or empty, and the delete's result
      // becomes the return value.
      val deleteError = deleteFile(source)
      result.element = deleteError
      return deleteError
    }
    return result.element as String?
  }

  fun extension(path: String): String {
    val name = fileName(path)
    // Worked: "a/b.tar.gz" gives "gz"; a name without a dot, a name whose only dot leads such as
    // ".cue", or a trailing dot gives "".
    var index = name.lastIndexOf(".")
    if (index <= 0) {
      return ""
    }
    index++
    if (index >= name.length) {
      return ""
    }
    return name.substring(index)
  }

  fun parentPath(path: String): String {
    // Group 1 keeps the trailing separator: "music/song.mp3" gives "music/" and "/song.mp3" gives
    // "/". Without a separator nothing matches, replaceFirst returns the path unchanged, and the
    // equality check turns that into "".
    val pattern = Pattern.compile("(.*[\\\\/])([^\\\\/?]+).*")
    val parent = pattern.matcher(path).replaceFirst("\$1")
    return if (path == parent) "" else parent
  }

  /** Adds [list] to the playlist or now playing list described by [target]. */
  fun addToTarget(append: Boolean, target: Map<*, *>?, list: List<*>, index: Int?) {
    try {
      // A null type, or "nowPlayingList", targets the player's queue. "playlist" needs a parseable
      // playlistId and adds items only when append is true, and other types do nothing. Errors,
      // including a missing id, are printed, not thrown.
      val type = NumberParser.parseString(target?.get("type"))
      if (type != null && type != "nowPlayingList") {
        if (type == "playlist") {
          val playlistId = NumberParser.parseInt(target?.get("playlistId")) ?: throw Exception()
          if (append) {
            PlaylistRepository.addItems(playlistId, list)
          }
        }
      } else if (append) {
        Player.playlist.addItems(list)
      } else {
        // Replacing: the queue is cleared and refilled. The player then jumps to index if one is
        // given; otherwise it jumps to 0, or, with shuffle on, to a random position (0 to 9 for 10
        // items). play runs even for an empty list.
        val queue = Player.playlist
        queue.clear()
        queue.addItems(list)
        if (index != null) {
          Player.skipToIndex(index, false, null)
        } else if (!list.isEmpty()) {
          Player.skipToIndex(
            if (Player.settings.shuffleType != ShuffleMode.Off) Random().nextInt(list.size) else 0,
            false,
            null
          )
        }
        Player.play(false)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  // The media browser (app.mediasession.ResponseAdapter) asks for these under other names.
  fun buildUri(source: String?, identifier: String?, path: String?, fileId: String?, name: String?): LinkedHashMap<String, Any> =
    directoryInfo(source, identifier, path, fileId, name)

  fun resolve(info: Map<*, *>): AudioSource? = createSource(info)

  fun listFiles(source: AudioSource, showPlaylists: Boolean, includeSubfolders: Boolean, showAllTypes: Boolean?, showHidden: Boolean?): List<Map<*, *>>? =
    listFilesBlocking(source, showPlaylists, includeSubfolders, showAllTypes, showHidden)
}
