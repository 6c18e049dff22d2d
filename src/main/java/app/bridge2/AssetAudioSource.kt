/*
 * Plays and describes audio bundled in the app's assets, where path names an asset rather than a
 * file on disk. openStream holds the shared lock and does nothing new while handles are already
 * set. Otherwise it opens the asset as a BASS decoding stream, optionally wraps it in a tempo
 * stream, records the handles and size, loads metadata through prepareAndLoad and reports the
 * result through postError. createRetriever opens the same asset separately for
 * MediaMetadataRetriever. The browsing, renaming, tag and artwork calls answer their callbacks at
 * once with an error string and no data.
 */
package app.bridge2

import android.media.MediaMetadataRetriever
import android.util.Log
import app.api.ApiCallback
import app.context.AppContextHolder
import callbacks.StreamSink
import com.un4seen.bass.BASS
import io.flutter.plugins.webviewflutter.C_2

class AssetAudioSource : AudioSource() {

    override fun readDuration(sink: StreamSink) {
        sink(null, 0L, "unsupported")
    }

    override fun openStream(floatingPoint: Boolean, asyncFile: Boolean, withTempo: Boolean) {
        var fileStream = 0
        var looper: Int
        synchronized(lock) {
            // A second open without releaseStreams in between re-reports the existing handles with
            // an empty error instead of opening another stream.
            if ((streamHandle != 0) || (tempoHandle != 0)) {
                postError(streamHandle, tempoHandle, "")
                return
            }

            var flags: Int
            if (asyncFile) {
                flags = BASS.BASS_STREAM_DECODE or BASS.BASS_ASYNCFILE
            } else {
                flags = BASS.BASS_STREAM_DECODE
            }
            if (floatingPoint) flags = flags or BASS.BASS_SAMPLE_FLOAT

            val context = AppContextHolder.appContext()
            val assets = context?.assets
            if (assets != null) {
                Log.e("AssetFile", path)
                looper = BASS.BASS_StreamCreateFile(BASS.Asset(assets, path), 0L, 0L, flags)
                // When BASS fails, its error code is mapped to one of the strings below, and any
                // other code N becomes "BE_N"; no handles are stored in this case.
                if (looper == 0) {
                    val code: Int = BASS.BASS_ErrorGetCode()
                    var error = ""
                    if (code != 0) when (code) {
                        BASS.BASS_ERROR_FILEOPEN -> error = "fileOpenError"
                        BASS.BASS_ERROR_FILEFORM -> error = "fileFormatError"
                        BASS.BASS_ERROR_NOTAUDIO -> error = "notAudio"
                        BASS.BASS_ERROR_CODEC -> error = "audioCodecError"
                        BASS.BASS_ERROR_FORMAT -> error = "audioFormatError"
                        BASS.BASS_ERROR_INIT -> error = "audioInit"
                        else -> error = "BE_" + code.toString()
                    }
                    postError(0, 0, error)
                    return
                }

                // The start offset is applied only when a tempo stream is requested. It is turned
                // into a byte position on the source and seeked there before wrapping, so the
                // tempo stream begins at that second. Without withTempo, tempoHandle stays 0 and
                // the offset is ignored.
                if (((looper != 0) && withTempo)) {
                    // handle start offset if applicable
                    if (startOffset > 0.0) {
                        val pos = BASS.BASS_ChannelSeconds2Bytes(looper, startOffset)
                        BASS.BASS_ChannelSetPosition(looper, pos, BASS.BASS_POS_BYTE)
                    }
                    fileStream = AudioSource.createTempoStream(looper)
                }
                // fileSize comes from the asset descriptor's length; if openFd throws, the
                // exception is only printed, fileSize keeps its earlier value and the stream is
                // still used.
                try {
                    assets.openFd(path).use { fileDescriptor ->
                        fileSize =
                            fileDescriptor.getLength()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Handles must be stored before prepareAndLoad, since getMetadata ties its cache
                // to streamHandle and the background tag step compares that version with it.
                streamHandle = looper
                tempoHandle = fileStream
                volume = 1.0
                prepareAndLoad()
                postError(streamHandle, tempoHandle, "")
                return
            }
            // Reached only when no application context or asset manager is available.
            postError(0, 0, "fileNotFound")
        }
    }

    override fun createRetriever(): MediaMetadataRetriever? {
        var ret: MediaMetadataRetriever? = null
        val context = AppContextHolder.appContext()
        val assets = context?.assets
        if (assets != null) {
            // A failure to open the asset returns null before any retriever is created.
            val fd = try {
                assets.openFd(path)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            // use closes the asset descriptor after setDataSource; startOffset and length limit
            // reading to this asset's slice of the descriptor's file. Any setDataSource failure
            // yields null.
            fd.use { fd ->
                try {
                    ret = MediaMetadataRetriever().apply {
                        setDataSource(
                            fd.fileDescriptor,
                            fd.startOffset,
                            fd.length
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ret = null
                }
            }
        }
        return ret
    } // createRetriever
    override fun listChildren(parent: AudioSource, callback: ErrorLatchCallback) {
        callback("unsupported")
    }

    override fun scanDirectory(recursive: Boolean, includeDirectories: Boolean, includePlaylists: Boolean, includeAudio: Boolean,
                               includeVideo: Boolean, includeOthers: Boolean, sortField: SortField, sortOrder: SortOrder,
                               callback: (Any?, String?) -> Unit) {
        // Unlike the other stubs, this one returns an empty list together with "fileFormatError".
        callback(ArrayList<Any?>(), "fileFormatError")
    }

    override fun loadFileInfo(fileName: String, callback: (Any?, String?) -> Unit) {
        callback(null, "unsupported")
    }

    override fun getCapabilities(): FileCapabilities {
        return FileCapabilities(false,false)
    }

    override fun listDirectory(directoryName: String, callback: (Any?, String?) -> Unit) {
        callback(null, "unsupported")
    }

    override fun listSubfolders(parentSource: AudioSource, callback: ErrorLatchCallback) {
        callback("unsupported")
    }

    override fun loadFileMetadata(fileName: String, callback: StreamCallback2) {
        callback(null,null,"unsupported")
    }

    override fun listRoots(callback: ErrorLatchCallback) {
        callback("unsupported")
    }

    override fun getArtwork(page: ApiCallback) {
        page(null,"unsupported")
    }

    override fun exists(fileName: String, callback: (Any?, String?) -> Unit) {
        // The false answer comes paired with "unsupported", so only the error string separates it
        // from a real missing-file result.
        callback(false, "unsupported")
    }

    override fun rename(fileName: String, callback: C_2) {
        callback("unsupported")
    }

}
