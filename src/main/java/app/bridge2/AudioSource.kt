/*
 * Holds the shared state and helpers of a playable item and leaves the storage-specific browsing,
 * opening and metadata calls to subclasses. BASS handles, offsets and gain are guarded by lock,
 * while the parsed metadata map and its version are guarded by metadataLock. Where the shown code
 * holds both locks, it takes lock first. AssetAudioSource.openStream sets streamHandle and
 * tempoHandle and then calls prepareAndLoad, which rereads metadata and refreshes the tag cache in
 * the background. applyReplayGain acts only once a tempo stream exists, and releaseStreams frees
 * the handles and drops the cached metadata.
 */
package app.bridge2

import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import app.api.ApiCallback
import app.audio2.MetadataReader
import app.audio2.PriorityMode
import app.channel2.ChannelCallDispatcher
import app.library.LibraryManager
import app.playback.DispatchTask
import callbacks.StreamSink
import app.tagcache.FileTagCache
import app.tagmodel.TagEntry
import app.tagmodel.TagKey
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import io.flutter.plugins.webviewflutter.C_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import app.bridge2.StorageSource as CacheSource
import java.util.Date
import java.util.HashMap
import kotlin.math.pow

abstract class AudioSource() {
    abstract fun getArtwork(callback: ApiCallback)
    abstract fun readDuration(sink: StreamSink)

    abstract fun openStream(floatingPoint: Boolean, asyncFile: Boolean, withTempo: Boolean)

    abstract fun getCapabilities(): FileCapabilities

    abstract fun scanDirectory(
        recursive: Boolean,
        includeDirectories: Boolean,
        includePlaylists: Boolean,
        includeAudio: Boolean,
        includeVideo: Boolean,
        includeOthers: Boolean,
        sortField: SortField,
        sortOrder: SortOrder,
        callback: (Any?, String?) -> Unit
    )

    abstract fun loadFileMetadata(fileName: String, callback: StreamCallback2)

    abstract fun rename(fileName: String, callback: C_2)

    abstract fun exists(fileName: String, callback: (Any?, String?) -> Unit)

    abstract fun listDirectory(directoryName: String, callback: (Any?, String?) -> Unit)

    abstract fun loadFileInfo(fileName: String, callback: (Any?, String?) -> Unit)

    abstract fun listSubfolders(parentSource: AudioSource, callback: ErrorLatchCallback)

    abstract fun listChildren(parent: AudioSource, callback: ErrorLatchCallback)

    abstract fun listRoots(callback: ErrorLatchCallback)

    abstract fun createRetriever(): MediaMetadataRetriever?

    fun clearMetadataCache() {
        // A null map together with version 0 forces the next getMetadata call to reread.
        synchronized(metadataLock) {
            m_metadata = null
            m_metadataVersion = 0
        }
    }

    open fun releaseStreams() {
        synchronized(lock) {
            // Freeing the tempo stream also frees its source, because createTempoStream builds it
            // with BASS_FX_FREESOURCE. That is why streamHandle is zeroed here without a separate
            // free, and why the DSP handle, which belonged to the freed channel, is cleared. A
            // source opened without tempo is freed by the second branch.
            if (tempoHandle != 0) {
                BASS.BASS_StreamFree(tempoHandle)
                tempoHandle = 0
                replayGainDspHandle = 0
                streamHandle = 0
            }
            if (streamHandle != 0) {
                BASS.BASS_StreamFree(streamHandle)
                streamHandle = 0
            }
            clearMetadataCache()
        }
    }

    var isDirectory: kotlin.Boolean = false
        private set
    var isPlaylist: kotlin.Boolean = false
        set
    /**
     * Asset length in bytes when known; the tag cache key and entry use 0 when it is null.
     */
    var fileSize: Long? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField var dateAdded: Date? = null
    /**
     * Seconds into the stream where playback starts; AssetAudioSource applies it only to
     * tempo-wrapped streams.
     */
    var startOffset: kotlin.Double = 0.0
    var endOffset: kotlin.Double = 0.0
    var volume: kotlin.Double = 0.0
    @JvmField var streamHandle: Int = 0
    var tempoHandle: Int = 0
    /**
     * Linear gain factor last computed by applyReplayGain, where 1 means no change.
     */
    var gain = 1f
    var replayGainDspHandle: Int = 0
    /**
     * Cached metadata, with m_metadataVersion holding the streamHandle it was read for. Version 0
     * means the cache was cleared or no stream was open at load time.
     */
    var m_metadata: HashMap<String?, Any?>? = null
    var m_metadataVersion: Int = 0
    @JvmField val lock: Any = Any()
    val metadataLock = Any()
    val listeners: MutableList<Any> =
        ArrayList()
    @JvmField var sourceType: CacheSource = CacheSource.Unknown
    /**
     * Set by postError to the last reported error string, which is empty after a successful open.
     */
    var lastError: String = ""

    /**
     * Rereads when nothing is cached or streamHandle changed since the last load, so reopening
     * gives fresh metadata. The read, including createRetriever, runs on the caller's thread while
     * metadataLock is held. Callers get a new map, so changes to the returned map do not alter the
     * cache.
     */
    fun getMetadata(): MutableMap<String?, Any?> {
        synchronized(metadataLock) {
            val local_metadata = m_metadata
            if ((local_metadata == null) || (streamHandle != m_metadataVersion)) {
                val loaded = MetadataReader.read(
                    name, parentName, streamHandle,
                    StorageRepository.defaultCharset, createRetriever()
                )
                m_metadata = loaded
                m_metadataVersion = streamHandle
                return loaded.toMutableMap()
            }
            return local_metadata.toMutableMap()
        }
    }

    var label: String =""
        private set

    @JvmField var name: String = ""
    @JvmField var path: String = ""
    @JvmField var fileId: String = ""
    /** The storage account (networkStorages identifier) of a network file. */
    @JvmField var identifier: String = ""
    var parentName: String = ""
    var parentPath: String = ""
    fun applyReplayGain(replayGainMode: PriorityMode) {
        synchronized(lock) {
            // Without a tempo stream there is nothing to attach the DSP to, so the call returns
            // and gain keeps its old value.
            if (tempoHandle == 0) return
            if (replayGainMode == PriorityMode.None) {
                if (replayGainDspHandle != 0) {
                    BASS.BASS_ChannelRemoveDSP(tempoHandle, replayGainDspHandle)
                    replayGainDspHandle = 0
                }
                return
            }

            // Any mode other than the two priority modes leaves this factor at 1.
            var gain = 1f
            val md = getMetadata()
            if (replayGainMode == PriorityMode.PrioritizeAlbum) {
                // Try to get album gain first, then track gain as a fallback
                var albumGain: kotlin.Double? = null
                if (md.containsKey("replayGainAlbumGain")) {
                    try {
                        val albumGainStr =
                            (md.get("replayGainAlbumGain") as? String) ?: ""
                        // The first run of digits, dots and minus signs is read as decibels, so
                        // "-6.50 dB" gives -6.5. A missing match, a non-string value or a run that
                        // is not a number, such as "-", leaves the gain null.
                        val re = "([0-9.-]+)".toRegex()
                        val matchResult = re.find(albumGainStr)
                        if (matchResult == null) throw Exception()
                        val value = matchResult.groupValues.getOrNull(1) ?: throw Exception()
                        albumGain = value.toDoubleOrNull()
                    } catch (_: Exception) {
                    }
                }
                var trackGain: kotlin.Double? = null
                if (md.containsKey("replayGainTrackGain")) {
                    try {
                        val trackGainStr =
                            (md.get("replayGainTrackGain") as? String) ?: ""
                        val re = "([0-9.-]+)".toRegex()
                        val matchResult = re.find(trackGainStr)
                        if (matchResult == null) throw Exception()
                        val value = matchResult.groupValues.getOrNull(1) ?: throw Exception()
                        trackGain = value.toDoubleOrNull()
                    } catch (_: Exception) {
                    }
                }
                if (albumGain != null) {
                    // Decibels become a linear factor through 10^(dB/20): -6.5 dB gives about
                    // 0.473 and +3 dB about 1.413.
                    gain *= 10.0.pow(albumGain / 20.0).toFloat()
                } else if (trackGain != null) {
                    gain *= 10.0.pow(trackGain / 20.0).toFloat()
                }
            } else if (replayGainMode == PriorityMode.PrioritizeTrack) {
                // Try to get track gain first, then album gain as a fallback
                var trackGain: kotlin.Double? = null
                if (md.containsKey("replayGainTrackGain")) {
                    try {
                        val trackGainStr =
                            (md.get("replayGainTrackGain") as? String) ?: ""
                        val re = "([0-9.-]+)".toRegex()
                        val matchResult = re.find(trackGainStr)
                        if (matchResult == null) throw Exception()
                        val value = matchResult.groupValues.getOrNull(1) ?: throw Exception()
                        trackGain = value.toDoubleOrNull()
                    } catch (_: Exception) {
                    }
                }
                var albumGain: kotlin.Double? = null
                if (md.containsKey("replayGainAlbumGain")) {
                    try {
                        val albumGainStr =
                            (md.get("replayGainAlbumGain") as? String) ?: ""
                        val re = "([0-9.-]+)".toRegex()
                        val matchResult = re.find(albumGainStr)
                        if (matchResult == null) throw Exception()
                        val value = matchResult.groupValues.getOrNull(1) ?: throw Exception()
                        albumGain = value.toDoubleOrNull()
                    } catch (_: Exception) {
                    }
                }

                // Same conversion as above with the priority reversed, so the track gain wins when
                // both values parse.
                if (trackGain != null) {
                    gain *= 10.0.pow(trackGain / 20.0).toFloat()
                } else if (albumGain != null) {
                    gain *= 10.0.pow(albumGain / 20.0).toFloat()
                }
            }
            this.gain = gain

            // Add DSP callback
            if (replayGainDspHandle == 0) {
                val dspProc = ChannelCallDispatcher(this, 5)
                replayGainDspHandle = BASS.BASS_ChannelSetDSP(tempoHandle, dspProc, 0, 100)
            }
        }
    }

    /**
     * lastError is set at once on the calling thread. The handles and error go to a DispatchTask
     * that runs later on the main looper. openStream uses an empty error to report success.
     */
    fun postError(stream: Int, tempo: Int, error: String) {
        lastError = error
        mainHandler.post(DispatchTask(this, stream, tempo, error))
    }

    /**
     * openStream calls this while holding lock. Metadata is reread synchronously for the new
     * streamHandle, and then an IO coroutine may write a tag-cache entry from it.
     */
    fun prepareAndLoad() {
        clearMetadataCache()

        // Ensure metadata is created
        getMetadata()

        GlobalScope.launch(Dispatchers.IO) {
            // These checks drop the work if, by the time the coroutine runs, the cache was cleared
            // or belongs to another stream, for example after releaseStreams or a reopen.
            // return@launch leaves the synchronized block and releases metadataLock.
            synchronized(this@AudioSource.metadataLock) {
                if (m_metadata == null) return@launch
                val localVersion = m_metadataVersion
                if (localVersion == 0) return@launch
                if (streamHandle != localVersion) return@launch

                // Missing size and date fall back to 0 and the epoch in both the key and the
                // entry, so the two agree.
                val key = TagKey(
                    sourceType.key,
                    identifier,
                    path,
                    fileId,
                    fileSize ?: 0L,
                    dateAdded ?: Date(0L)
                )

                // An entry is built and stored only when isFresh returns true and the metadata has
                // a title. A failed or null song build is printed and nothing is stored.
                if (FileTagCache.isFresh(key)) {
                    val title = m_metadata?.get("title")
                    if (title != null) {
                        // create entry from metadata
                        try {
                            val song2 = LibraryManager.buildSongFromTag(m_metadata!!) ?: throw Exception("null song")
                            val now = Date() // current system date-time

                            val newEntry = TagEntry(
                                sourceType.key,
                                identifier,
                                path,
                                fileId,
                                name,
                                fileSize ?: 0L,
                                dateAdded ?: Date(0L),
                                now,
                                song2.name,
                                song2.albumName,
                                song2.artistName,
                                song2.albumArtistName,
                                song2.genreName,
                                song2.artworkThumbnail,
                                song2.trackNo,
                                song2.discNo,
                                song2.duration
                            )

                            FileTagCache.store(newEntry)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each value is cast to its expected type. A value of another type, such as an Int for
     * audioStartOffset instead of a Double, throws. The fields assigned before it keep their new
     * values and the remaining ones stay unchanged.
     */
    open fun applyInfo(info: Map<*, *>) {
        try {
            name = info["name"] as String? ?: ""
            path = info["path"] as String? ?: ""
            fileId = info["fileId"] as String? ?: ""
            parentName = info["parentName"] as String? ?: ""
            parentPath = info["parentPath"] as String? ?: ""
            val parentFileId: String? = info["parentFileId"] as String?
            isDirectory = info["isDirectory"] as Boolean? ?: false
            startOffset = info["audioStartOffset"] as Double? ?: 0.0
            endOffset = info["audioEndOffset"] as Double? ?: 0.0
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun createTempoStream(chan: Int): Int {
            if (chan == 0) return 0

            // Create a new stream with BASS_FX_TEMPO
            val tempoHandle = BASS_FX.BASS_FX_TempoCreate(
                chan,
                BASS.BASS_STREAM_DECODE or BASS_FX.BASS_FX_FREESOURCE
            )
            if (tempoHandle == 0) return tempoHandle

            BASS.BASS_ChannelSetAttribute(
                tempoHandle, 65554,
                0f
            )
            return tempoHandle
        }
    }
}
