/*
 * Plays a file from a storage handler through BASS, using either a locally cached copy or a stream
 * from the handler. openStream checks under lock that no stream exists, then runs
 * SourceLoadCoroutine on the IO dispatcher. That coroutine either sets fallbackSource and calls
 * reload, which copies the fallback's handles, or starts the handler's download with a
 * TrackCallback. The stream, buffer counters, handles and closed flag are shared across threads
 * under lock, and releaseStreams sets closed so that a load which has not yet reached the download
 * does not start it.
 */
package app.bridge2

import android.media.MediaMetadataRetriever
import okio.Buffer as BufferReader
import okio.BufferedSource as BufferWriter
import app.api.ApiCallback
import app.flags.SettingsFlags
import app.network.NetworkUtils
import app.settings.PreferenceCache
import callbacks.StreamSink
import app.bridge2.StorageSource as SourceType
import app.bridge2.ErrorLatchCallback as StatusCallback
import app.bridge2.StorageRepository as FileStore
import app.bridge2.SortOrder as SortDirection
import com.un4seen.bass.BASS
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BassAudioSource : AudioSource() {
    @JvmField var stream: BufferWriter? = null
    @JvmField var syncHandle: BufferReader? = null
    /**
     * Set by releaseStreams under lock; SourceLoadCoroutine reads it under the same lock and
     * starts no download once it is true.
     */
    @JvmField var closed: Boolean = false
    @JvmField var position: Long = 0
    @JvmField var length: Long = 0
    /**
     * Compared with length in createStream to decide whether a stream may open yet; its value at
     * open time is kept in streamStartPosition.
     */
    @JvmField var bufferedBytes: Long = 0
    var streamStartPosition: Long = 0
    var lastSeekPosition: Long = 0
    /**
     * When set, reload and createRetriever use this locally read file instead of the remote
     * handler.
     */
    @JvmField var fallbackSource: ContentStorage? = null
    var fileProcs: BassFileProcs? = null

    // The download's state as NetworkFileLoader keeps it: where it last tried to open the stream, how much is
    // downloaded (0..1) and the storage's open connection.
    @JvmField var lastPrepareAudioBytesRead: Long = 0
    @JvmField var progress: Double = 0.0
    @JvmField var connection: java.io.Closeable? = null
    @JvmField var bassLock: Any = Any()

    override fun applyInfo(info: Map<*, *>) {
        super.applyInfo(info)

        // A key that fromKey cannot resolve ends as SourceType.Unknown rather than null, and a
        // missing identifier becomes an empty string.
        sourceType =
            SourceType.fromKey(info["source"] as String? ?: "") ?: SourceType.Unknown

        identifier = info["identifier"] as String? ?: ""
    }

    /**
     * These storage operations are not available for this source and answer "unsupported" through
     * their callback at once, with null or false as the value where one is needed.
     */
    override fun loadFileInfo(
        fileName: String,
        function: (Any?, String?) -> Unit,
    ) {
        function(null, "unsupported")
    }

    override fun listRoots(callback: StatusCallback) {
        callback.invoke("unsupported")
    }

    override fun listChildren(source: AudioSource, callback: StatusCallback) {
        callback.invoke("unsupported")
    }

    override fun loadFileMetadata(
        fileName: String,
        callback: StreamCallback2,
    ) {
        callback.invoke(null, null, "unsupported")
    }

    override fun rename(
        fileName: String,
        callback: io.flutter.plugins.webviewflutter.C_2,
    ) {
        callback.invoke("unsupported")
    }

    override fun listDirectory(directoryName: String, function: (Any?, String?) -> Unit) = function(null, "unsupported")
    override fun listSubfolders(source: AudioSource, callback: StatusCallback) = callback.invoke("unsupported")
    override fun scanDirectory(
        includeFiles: Boolean,
        includeDirs: Boolean,
        sortByDate: Boolean,
        descending: Boolean,
        recursive: Boolean,
        includeHidden: Boolean,
        sortField: SortField,
        sortDirection: SortDirection,
        function: (Any?, String?) -> Unit,
    ) {
        // The checks run in order, and each failure answers with an empty list plus an error code:
        // not a directory, then no handler for sourceType and identifier, then the mobile-network
        // policy.
        if (!isDirectory) {
            function(arrayListOf<Map<String, Any>>(), "fileNotDirectory")
            return
        }

        val handle = FileStore.getHandler(sourceType, identifier)

        if (handle == null) {
            function(arrayListOf<Map<String, Any>>(), "unauthorized")
            return
        }

        // A pendingSource equal to this source type is consumed here and skips the mobile-network
        // check for this one listing only.
        if (SettingsFlags.pendingSource == sourceType) {
            SettingsFlags.pendingSource = null
        } else {
            val value = PreferenceCache.getCachedValue("basic", "mobileNetworkOnExplorer")
            val policy =
                if (value != null) {
                    try {
                        value as? String ?: value.toString()
                    } catch (_: Exception) {
                        null
                    }
                } else {
                    null
                }
            // Listing is refused only on a mobile network and only when the cached
            // "mobileNetworkOnExplorer" value is not "allow"; a missing value or one that fails to
            // convert counts as "disallow".
            if ((policy ?: "disallow") != "allow" && NetworkUtils.isMobileNetwork()) {
                function(arrayListOf<Map<String, Any>>(), "mobileNetworkRestricted")
                return
            }
        }

        handle.listFiles(
            name,
            path,
            fileId,
            includeFiles,
            includeDirs,
            descending,
            recursive,
            includeHidden,
            sortField,
            sortDirection,
            ApiCallback(function, 13),
        )
    }

    override fun exists(
        fileName: String,
        function: (Any?, String?) -> Unit,
    ) {
        function(false, "unsupported")
    }

    override fun getCapabilities(): FileCapabilities = FileCapabilities(false, false)

    override fun readDuration(callback: StreamSink) {
        try {
            // Errors come back as (null, 0L, code), and the download policy check below applies
            // only to remote source types.
            val handle = FileStore.getHandler(sourceType, identifier)
            if (handle == null) {
                callback.invoke(null, 0L, "unauthorized")
                return
            }

            if (sourceType.isRemote()) {
                val value = PreferenceCache.getCachedValue("basic", "mobileNetworkOnDownloadFiles")
                val policy =
                    if (value != null) {
                        try {
                            value as? String ?: value.toString()
                        } catch (_: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                if ((policy ?: "disallow") != "allow" && NetworkUtils.isMobileNetwork()) {
                    callback.invoke(null, 0L, "mobileNetworkRestricted")
                    return
                }
            }

            // The call returns as soon as the coroutine is launched, so the surrounding catch
            // covers only failures before the launch.
            GlobalScope.launch(Dispatchers.IO) {
                RemoteStreamCoroutine(handle, this@BassAudioSource, callback, null).invokeSuspend(Unit)
            }
        } catch (e: Exception) {
            callback.invoke(null, 0L, e.message ?: "unknown")
        }
    }

    override fun getArtwork(callback: ApiCallback) {
        callback.invoke(null, "unsupported")
    }

    override fun createRetriever(): MediaMetadataRetriever? {
        // A cached local copy answers directly; otherwise the calling thread blocks on the latch
        // until MetadataRetrieverCoroutine finishes, and gets null when there is no cached path or
        // setDataSource fails.
        if (fallbackSource != null) {
            return fallbackSource!!.createRetriever()
        }

        val countDownLatch = CountDownLatch(1)
        val holder = Ref.ObjectRef<MediaMetadataRetriever?>()

        GlobalScope.launch(Dispatchers.IO) {
            MetadataRetrieverCoroutine(this@BassAudioSource, holder, countDownLatch)
        }

        countDownLatch.await()

        return holder.element
    }

    override fun releaseStreams() {
        super.releaseStreams()

        // Closing stream, clearing stream and syncHandle and setting closed happen together under
        // lock, and a failed close is ignored so that the rest of the release still runs.
        synchronized(lock) {
            try {
                stream?.close()
            } catch (_: Exception) {
            }

            stream = null
            syncHandle = null
            closed = true
            fallbackSource?.releaseStreams()
        }
    }

    override fun openStream(
        recursive: Boolean,
        includeHidden: Boolean,
        followLinks: Boolean,
    ) {
        synchronized(lock) {
            val handle = streamHandle
            // An existing stream or tempo handle is reported again through postError with an empty
            // error, and no new load starts.
            if (handle != 0 || tempoHandle != 0) {
                postError(handle, tempoHandle, "")
                return
            }
        }

        // Arguments are passed by position, so recursive, includeHidden and followLinks arrive in
        // SourceLoadCoroutine as resetPosition, resetState and autoPlayOnLoad.
        GlobalScope.launch(Dispatchers.IO) {
            SourceLoadCoroutine(this@BassAudioSource, recursive, includeHidden, followLinks)
        }
    }

    fun reload(
        resetPosition: Boolean,
        resetState: Boolean,
        autoPlayOnLoad: Boolean,
    ) {
        // The fallback's stream handle, tempo handle and dateAdded are copied before
        // prepareAndLoad, and createLocalStream's result is then passed to postError; with no
        // fallback the method reports "fileNotFound" with zero handles.
        if (fallbackSource != null) {
            val success =
                fallbackSource!!.createLocalStream(resetPosition, resetState, autoPlayOnLoad)

            streamHandle = fallbackSource!!.streamHandle
            tempoHandle = fallbackSource!!.tempoHandle
            dateAdded = fallbackSource!!.dateAdded

            prepareAndLoad()

            postError(streamHandle, tempoHandle, success)
        } else {
            postError(0, 0, "fileNotFound")
        }
    }

    @Throws(IOException::class)
    fun createStream(
        resetPosition: Boolean,
        resetState: Boolean,
        autoPlayOnLoad: Boolean,
    ): Boolean {
        synchronized(lock) {
            // Returns true without doing anything when a handle already exists, and returns false
            // when length is 0 or less.
            if (streamHandle != 0 || tempoHandle != 0) {
                return true
            }

            val total = length
            var tempoHandle = 0
            if (total > 0L) {
                // resetState chooses the base flags, and resetPosition ors in 0x100; for example
                // resetState false with resetPosition true gives 2097152 or 0x100 = 2097408.
                var flags =
                    if (resetState) {
                        1075838976
                    } else {
                        2097152
                    }

                if (resetPosition) {
                    flags = flags or 0x100
                }

                val handle =
                    synchronized(lock) {
                        // synchronized is inline, so the returns below leave createStream itself
                        // with false, and the nested lock on the same monitor is reentrant.
                        val created = BASS.BASS_StreamCreateFileUser(2, flags, fileProcs, 0)

                        if (created == 0) {
                            return false
                        }

                        // Not enough data buffered yet to open the stream.
                        if (BASS.BASS_StreamGetFilePosition(created, 4).toInt() == 0 && bufferedBytes < length) {
                            BASS.BASS_StreamFree(created)
                            return false
                        }

                        // The buffered byte count at open time is kept before stream is closed and
                        // cleared, and a close failure here propagates as the declared
                        // IOException.
                        streamStartPosition = bufferedBytes
                        stream?.close()
                        stream = null
                        created
                    }

                // The startOffset seek and the tempo stream happen only with autoPlayOnLoad;
                // otherwise tempoHandle stays 0. For example, a startOffset of 12.5 seconds is
                // turned into a byte position by BASS_ChannelSeconds2Bytes before the seek.
                if (handle != 0 && autoPlayOnLoad) {
                    val start = startOffset
                    if (start > 0.0) {
                        BASS.BASS_ChannelSetPosition(handle, BASS.BASS_ChannelSeconds2Bytes(handle, start), 0)
                    }
                    tempoHandle = createTempoStream(handle)
                }

                // fileSize, both handles and the postError report are all set while lock is still
                // held, so readers under lock see them together.
                fileSize = length
                streamHandle = handle
                this.tempoHandle = tempoHandle
                postError(handle, tempoHandle, "")

                return true
            }
        }

        return false
    }
}
