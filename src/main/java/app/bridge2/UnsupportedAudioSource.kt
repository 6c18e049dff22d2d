/*
 * Implements an audio source that can only play a URL. Its file, folder, metadata, artwork and
 * rename operations answer their callback at once with an error key such as "unsupported", and
 * both capabilities are false. Opening runs on an IO coroutine, sets the shared stream handles
 * under a lock, creates the BASS URL stream, and reports the result through postError.
 */
package app.bridge2

import android.media.MediaMetadataRetriever
import android.util.Log
import app.api.ApiCallback
import app.flags.SettingsFlags
import app.network.NetworkUtils
import callbacks.StreamSink
import app.settings.PreferenceCache
import com.un4seen.bass.BASS
import io.flutter.plugins.webviewflutter.C_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Source that streams a URL; file operations are unsupported. */
class UnsupportedAudioSource : AudioSource() {

    override fun getCapabilities(): FileCapabilities = FileCapabilities(false, false)

    override fun listChildren(parent: AudioSource, cb: ErrorLatchCallback) { cb("unsupported") }
    override fun listSubfolders(parent: AudioSource, cb: ErrorLatchCallback) { cb("unsupported") }
    override fun createRetriever(): MediaMetadataRetriever? = null
    override fun loadFileMetadata(fileName: String, cb: StreamCallback2) { cb(null, null, "unsupported") }
    override fun exists(fileName: String, cb: Function2<Any?, String?, Unit>) { cb(false, "unsupported") }
    override fun getArtwork(cb: ApiCallback) { cb(null, "unsupported") }
    override fun readDuration(cb: StreamSink) { cb(null, 0L, "unsupported") }
    override fun listRoots(cb: ErrorLatchCallback) { cb("unsupported") }
    override fun rename(fileName: String, callback: C_2) { callback("unsupported") }

    override fun openStream(floatDSP: Boolean, suppressDirectErrorReply: Boolean, createTempoStrm: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            // The lock lets only one open run at a time on this source. The block's value is the
            // reply key, where an empty string means no error.
            val earlyError = synchronized(lock) {
                // If a stream or tempo handle is already set, the source is open. No second stream
                // is created, and the existing handles are posted.
                if (streamHandle != 0 || tempoHandle != 0) return@synchronized ""
                val currentSource = sourceType
                // A pending mark that matches this source is cleared and skips the network check.
                // Otherwise, playback on a metered network is refused unless the cached preference
                // is "allow".
                if (SettingsFlags.pendingSource == currentSource) SettingsFlags.pendingSource = null
                else if (PreferenceCache.getCachedValue<String>("basic", "mobileNetworkOnPlayback") != "allow" &&
                    NetworkUtils.isMeteredNetwork()) return@synchronized "mobileNetworkRestricted"
                // Streams are always decode-only and block-downloaded. Float samples are added
                // only when floatDSP is set.
                val flags = (if (floatDSP) BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT else BASS.BASS_STREAM_DECODE) or BASS.BASS_STREAM_BLOCK
                Log.e("URLStreamingFile", path)
                val s = BASS.BASS_StreamCreateURL(path, 0, flags, null, 0)
                if (s == 0) {
                    // map BASS error codes to reply keys
                    when (val code = BASS.BASS_ErrorGetCode()) {
                        0 -> ""
                        2 -> "fileOpenError"
                        6 -> "audioFormatError"
                        8 -> "audioInit"
                        17 -> "notAudio"
                        41 -> "fileFormatError"
                        44 -> "audioCodecError"
                        else -> "BE_$code"
                    }
                }
                else { val t = if (s != 0 && createTempoStrm) createTempoStream(s) else 0; streamHandle = s; tempoHandle = t; volume = 1.0; "" }
            }
            postError(streamHandle, tempoHandle, earlyError)
        }
    }

    override fun scanDirectory(isArtistOnly: Boolean, isAlbumArtistOnly: Boolean, isAlbumOnly: Boolean, withExtras: Boolean, withItemCount: Boolean, lazy: Boolean, groupBy: SortField, sortOrder: SortOrder, cb: Function2<Any?, String?, Unit>) {
        cb(arrayListOf<Any>(), "fileFormatError")
    }

    override fun listDirectory(directoryName: String, cb: Function2<Any?, String?, Unit>) { cb(null, "unsupported") }
    override fun loadFileInfo(fileName: String, cb: Function2<Any?, String?, Unit>) { cb(null, "unsupported") }
}
