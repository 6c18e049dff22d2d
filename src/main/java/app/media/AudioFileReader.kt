package app.media

import app.bridge2.ContentStorage
import com.un4seen.bass.BASS
import java.io.File

/** Opens a downloaded file of the network file cache as a local file to play. */
object AudioFileReader {
    /** The local source of the file at [path], or null when it is missing or BASS cannot decode it. */
    @JvmStatic
    fun read(path: String): ContentStorage? {
        val file = File(path)
        if (!file.isFile) return null
        val probe = BASS.BASS_StreamCreateFile(path, 0, 0, BASS.BASS_STREAM_DECODE)
        if (probe == 0) return null
        BASS.BASS_StreamFree(probe)
        return ContentStorage(0).apply {
            applyInfo(mapOf("name" to file.name, "path" to file.absolutePath, "parentName" to (file.parentFile?.name ?: "")))
        }
    }
}
