package files

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The info map of a file on the device ({source: "local", isDirectory, isPlaylist, name, path, parent...}). */
object FileInfoMapper {
    /** With [withDetails], also the size (files) and the last-modified date. */
    @JvmStatic
    fun fileInfo(file: File, withDetails: Boolean): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        try {
            map["source"] = "local"
            map["isDirectory"] = file.isDirectory
            map["isPlaylist"] = file.name.endsWith(".cue")
            map["name"] = file.name
            map["path"] = file.absolutePath
            map["parentName"] = file.parentFile?.name ?: ""
            map["parentPath"] = file.parent ?: ""
            if (withDetails) {
                if (!file.isDirectory) map["size"] = file.length()
                map["lastModified"] = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(Date(file.lastModified()))
            }
        } catch (_: Exception) {
            map.clear()
        }
        return map
    }
}
