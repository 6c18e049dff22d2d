/*
 * Keeps a process-wide list of BASS channel syncs so they can later be removed by stream, or by
 * identifier and stream. addSync sets a sync through BASS or BASSmix and records its handle, kind,
 * identifier and stream in a map. The remove methods scan that list, call the remove function that
 * matches the recorded kind, and drop the entry.
 */
package app.audio2

import app.bridge2.ExplorerUtils
import com.un4seen.bass.BASS
import com.un4seen.bass.BASSmix
import java.io.Serializable

object SyncRegistry {
    /**
     * Each map holds sync (Int handle), type ("basic" or "mixer"), identifier and stream.
     */
    val syncs: MutableList<HashMap<String, Any?>> = mutableListOf()

    fun addSync(
        isMixer: Boolean,
        identifier: String?,
        stream: Int,
        syncType: Int,
        param: Long,
        syncproc: BASS.SYNCPROC,
        user: Serializable?
    ) {
        // The returned handle is recorded without checking for 0.
        val sync = if (isMixer) {
            BASSmix.BASS_Mixer_ChannelSetSync(stream, syncType, param, syncproc, user)
        } else {
            BASS.BASS_ChannelSetSync(stream, syncType, param, syncproc, user)
        }

        syncs.add(hashMapOf(
            "sync" to sync,
            "type" to if (isMixer) "mixer" else "basic",
            "identifier" to identifier,
            "stream" to stream
        ))
    }

    fun checkAudioFormat(path: String) {
        when (ExplorerUtils.extension(path).lowercase()) {
            "alac", "m4a" -> AudioFormat.Unknown
            "ape" -> AudioFormat.Unknown
            "caf" -> AudioFormat.Unknown
            "flac" -> AudioFormat.Unknown
            "mid" -> AudioFormat.Unknown
            "mp1", "mp2", "mp3" -> AudioFormat.Unknown
            "mpc" -> AudioFormat.Unknown
            "ogg" -> AudioFormat.Unknown
            "opus" -> AudioFormat.Unknown
            "wav" -> AudioFormat.Unknown
            "wv" -> AudioFormat.Unknown
            "aiff" -> AudioFormat.Unknown
            else -> AudioFormat.Unknown
        }
    }

    fun removeSyncsForStream(stream: Int) {
        var index = 0
        // The index only advances when nothing is removed, because removeAt shifts the next entry
        // into the current slot. For example, matches at 0 and 1 are both removed while index
        // stays 0.
        while (index < syncs.size) {
            try {
                if (stream == syncs[index]["stream"]) {
                    val `val` = (syncs[index]["sync"] as Int?) ?: 0
                    val type = syncs[index]["type"] as String?
                    if (type == "basic") {
                        BASS.BASS_ChannelRemoveSync(stream, `val`)
                    } else if (type == "mixer") {
                        BASSmix.BASS_Mixer_ChannelRemoveSync(stream, `val`)
                    }
                    syncs.removeAt(index)
                } else {
                    index++
                }
            } catch (ignore: Exception) {
                // An entry that throws is skipped and left in the list.
                index++
            }
        }
    }

    fun removeSyncsForIdentifier(stream: Int, identifier: String?) {
        var index = 0
        while (index < syncs.size) {
            try {
                // An entry with a null identifier makes this cast throw, so it is skipped and
                // never removed here. A null identifier argument therefore matches nothing.
                val syncIdentifier = syncs[index]["identifier"] as String
                val syncStream = syncs[index]["stream"] as Int
                if (identifier == syncIdentifier && stream == syncStream) {
                    val `val` = (syncs[index]["sync"] as Int?) ?: 0
                    val type = syncs[index]["type"] as String?
                    if (type == "basic") {
                        BASS.BASS_ChannelRemoveSync(stream, `val`)
                    } else if (type == "mixer") {
                        BASSmix.BASS_Mixer_ChannelRemoveSync(stream, `val`)
                    }
                    syncs.removeAt(index)
                } else {
                    index++
                }
            } catch (ignore: Exception) {
                index++
            }
        }
    }
}
