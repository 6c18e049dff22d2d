/*
 * Reads directory listings and file contents from an FTP or FTPS server through Apache Commons
 * Net. applyConfig fills the connection fields, which are lateinit and must be set before connect2
 * runs. Each operation opens its own client through connect2, checks the last reply code, and
 * reports through a callback whose error string is empty on success. listFiles turns server
 * entries into maps and puts sorted directories ahead of sorted files. download looks up a file
 * size with up to three commands, then returns a buffered stream tied to the still-open client.
 */
package cloud.zalneren

import android.os.Build
import android.util.Log
import callbacks.DataCallback
import app.bridge2.AudioFileFilter
import app.bridge2.SortField
import app.bridge2.SortOrder
import app.bridge2.StorageRepository
import okio.buffer
import okio.source
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPFile
import org.apache.commons.net.ftp.FTPReply
import org.apache.commons.net.ftp.FTPSClient
import app.util.NumberParser
import java.io.IOException
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Collections
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManagerFactory

/**
 * Storage backend that keeps only connection settings between calls, so every request builds a
 * fresh client from them.
 */
class FtpStorage : BaseStorage() {
    
    /**
     * A value starting with "ftps" selects FTPSClient, using SSL for "ftpsSSL" and TLS for any
     * other ftps value; anything else uses plain FTP.
     */
    lateinit var connectionType: String
    lateinit var hostAddress: String
    var port = 0
    lateinit var username: String
    lateinit var password: String
    /**
     * When empty, connect2 leaves the client's default control encoding in place.
     */
    lateinit var encoding: String

    /**
     * Lists one remote directory and returns a single list of maps, directories first, plus an
     * error string; the sort field and order apply within each group.
     */
    override fun listFiles(
        name: String,
        path: String,
        fileId: String,
        listDirs: Boolean,
        listAudio: Boolean,
        listOtherFiles: Boolean,
        listHidden: Boolean,
        listDetails: Boolean,
        sf: SortField,
        so: SortOrder,
        callback: (List<Map<String, Any?>>, String) -> Unit
    ) {
        var ftp: FTPClient? = null
        try {
            ftp = connect2()
            if (FTPReply.isPositiveCompletion(ftp.replyCode)) {
                // Takes the last path segment when no name is given, e.g. "music/rock/" becomes
                // "rock"; an empty path gives "/", which the regex does not match, so "/" is used
                // unchanged.
                val parentName = if (name.isEmpty()) {
                    "/$path".replaceFirst(Regex(".*[\\\\/]([^\\\\/?]+).*"), "$1")
                } else name
                val parentPath = path
                val files = ArrayList<FTPFile>()
                try {
                    // MLSD is tried first, and its errors are ignored; an empty result falls
                    // through to LIST.
                    val array = ftp.mlistDir(path)
                    files.addAll(array)
                } catch (ignored: Exception) {
                }
                if (files.isEmpty()) {
                    try {
                        val array = ftp.listFiles(path)
                        files.addAll(array)
                    } catch (ignored: Exception) {
                    }
                }
                // Last attempt changes into the directory and lists the current one; any exception
                // here goes to the outer catch and ends the call with an empty list.
                if (files.isEmpty()) {
                    ftp.sendCommand("CWD", path)
                    val array = ftp.listFiles(null)
                    files.addAll(array)
                }
                val directories = ArrayList<HashMap<String, Any>>()
                val nonDirectories = ArrayList<HashMap<String, Any>>()
                val filter = AudioFileFilter(true, listAudio, false, listOtherFiles, listHidden)
                for (file in files) {
                    val isDirectory = file.type == FTPFile.DIRECTORY_TYPE
                    val fileName = file.name
                    // Skip the self and parent entries that some servers include in listings.
                    if (fileName == "." || fileName == "..") continue
                    if (!filter.acceptsName(fileName, isDirectory)) continue

                    val block = HashMap<String, Any>()
                    block["source"] = source.key
                    block["identifier"] = identifier
                    block["isDirectory"] = isDirectory
                    // Only the first entry of playlistExtensions marks a file as a playlist.
                    block["isPlaylist"] = fileName.endsWith(".${AudioFileFilter.playlistExtensions[0]}")
                    block["name"] = fileName
                    // Adds a separator only when the path lacks one, so "music" and "music/" both
                    // give "music/a.mp3".
                    block["path"] = "$path${if (path.endsWith("/") || path.endsWith("\\")) "" else "/"}$fileName"
                    block["parentName"] = parentName
                    block["parentPath"] = parentPath
                    if (listDetails) {
                        // Size is set for files only; if parsing yields null, the key is left out.
                        if (!isDirectory) NumberParser.parseLong(file.size)?.let { block["size"] = it }
                        // A null timestamp gives a null date, which both formatters reject, so
                        // lastModified ends up as "".
                        val date = file.timestamp?.time

                        // The XXX offset pattern is only used on API 24 and newer; on older
                        // versions, or if this throws, the ZZZZZ pattern is tried instead. Both
                        // format in the device's default time zone.
                        val s: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(date)
                            } catch (ignored: Exception) {
                                null
                            }
                        } else null
                        val s2 = s ?: try {
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(date)
                        } catch (ignored: Exception) {
                            ""
                        }
                        // After this, directories are kept only when listDirs is set, while files
                        // that passed the filter are always kept.
                        block["lastModified"] = s2
                    }
                    (if (listDirs && isDirectory) directories else null)?.add(block)
                    (if (!isDirectory) nonDirectories else null)?.add(block)
                }
                // The connection is closed before sorting, because the maps already hold
                // everything the result needs.
                ftp.logout()
                ftp.disconnect()
                // Directories have no size, so they fall back to sorting by name
                val directoryComparator =
                    StorageRepository.createComparator(if (sf == SortField.Size) SortField.Name else sf, so)
                Collections.sort(directories, directoryComparator)
                Collections.sort(nonDirectories, StorageRepository.createComparator(sf, so))
                // Directories are placed ahead of files whatever sort order was requested.
                val result = ArrayList<Map<String, Any>>()
                result.addAll(directories)
                result.addAll(nonDirectories)
                callback(result, "")
                return
            }

            // The reply code is from whichever command connect2 ran last, so a rejected greeting
            // or a failed login (which fails the later commands) both lead here.
            ftp.disconnect()
            // Returns the server's last reply text, or only its numeric code if there is no text.
            callback(ArrayList(), ftp.replyString ?: "${ftp.replyCode}")
        } catch (e: Exception) {
            // Disconnect errors are swallowed so the callback still reports the original
            // exception.
            ftp?.let {
                try {
                    if (it.isConnected) it.disconnect()
                } catch (ignored: Exception) {
                }
            }
            e.printStackTrace()
            callback(ArrayList(), e.message ?: "unknown")
        }
    }

    /**
     * Hands the callback a buffered source for the remote file along with its size, which stays -1
     * if all three lookups fail.
     */
    override fun download(path: String, fileId: String, callback: DataCallback) {
        var ftp: FTPClient? = null
        try {
            ftp = connect2()
            if (FTPReply.isPositiveCompletion(ftp.replyCode)) {
                var size = -1L
                try {
                    val result = ftp.sendCommand("SIZE", path)
                    val replyText = if (FTPReply.isPositiveCompletion(result)) {
                        // Strips the three-digit code and the space after it, e.g. "213 1048576"
                        // becomes "1048576".
                        ftp.replyStrings[0].substring(4)
                    } else null
                    if (replyText != null && replyText.isNotEmpty()) {
                        size = NumberParser.parseLong(replyText) ?: size
                        Log.e("FTPStorage", "got size from getSize: $size")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If SIZE gave nothing usable, the MLST entry for the path is tried next.
                if (size < 0) {
                    try {
                        val mlstFile = ftp.mlistFile(path)
                        if (mlstFile != null) {
                            size = mlstFile.size
                            Log.e("FTPStorage", "got size from mlistFile: $size")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (size < 0) {
                    try {
                        val files = ftp.listFiles(path)
                        // A single file entry is taken directly; otherwise the entry whose name
                        // matches the last path segment is used, also accepting servers that list
                        // full paths.
                        if (files.size == 1 && files[0].type == FTPFile.FILE_TYPE) {
                            size = files[0].size
                            Log.e("FTPStorage", "got size from listFiles: $size")
                        } else {
                            val name = "/$path".replaceFirst(Regex(".*[\\\\/]([^\\\\/?]+).*"), "$1")
                            for (file in files) {
                                if (file.type == FTPFile.FILE_TYPE && (file.name == name || file.name.endsWith("/$name"))) {
                                    size = file.size
                                    Log.e("FTPStorage", "got size from listFiles (but contains multiple files): $size")
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The client is not disconnected on success; it goes into ReleasingInputStream
                // together with the data stream.
                val data = ftp.retrieveFileStream(path)

                if (data == null) {
                    // A null stream is reported as "fileNotFound" with size 0, and the client is
                    // left as is.
                    callback(null, 0L, null, "fileNotFound")
                    return
                }

                val stream = ReleasingInputStream(data, ftp)
                callback(stream.source().buffer(), size, null, "")
                return
            }
            ftp.disconnect()
            var content = ftp.replyString
            if (content == null) {
                content = "${ftp.replyCode}"
            }
            callback(null, 0L, null, content)
        } catch (e: Exception) {
            ftp?.let {
                try {
                    if (it.isConnected) {
                        it.disconnect()
                    }
                } catch (ignored: Exception) {
                }
            }
            e.printStackTrace()
            // Unlike listFiles, the exception message is not passed on; the error is always
            // "unknown".
            callback(null, 0L, null, "unknown")
        }
    }

    /**
     * Each missing key gets a default, and port falls back to 21 when absent or unparsable. A
     * value that is not a String fails its cast, which leaves that field and every later field
     * unassigned.
     */
    override fun applyConfig(config: Map<String, Any?>) {
        super.applyConfig(config)
        try {
            connectionType = config["connectionType"] as String? ?: "ftp"
            hostAddress = config["hostAddress"] as String? ?: ""
            port = NumberParser.parseInt(config["port"]) ?: 21
            username = config["username"] as String? ?: ""
            password = config["password"] as String? ?: ""
            encoding = config["encoding"] as String? ?: "utf-8"
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reports "" when connect2's last reply was positive; otherwise it reports the reply text, its
     * code, or the exception message.
     */
    override fun testConnection(callback: (String) -> Unit) {
        var ftp: FTPClient? = null
        try {
            ftp = connect2()
            if (FTPReply.isPositiveCompletion(ftp.replyCode)) {
                callback("")
                return
            } else {
                ftp.disconnect()
                val content = ftp.replyString
                callback(content ?: "${ftp.replyCode}")
            }
        } catch (e: Exception) {
            ftp?.let {
                try {
                    if (it.isConnected) it.disconnect()
                } catch (ignored: Exception) {
                }
            }
            e.printStackTrace()
            callback(e.message ?: "unknown")
        }
    }

    /**
     * Neither method does anything, because no client is kept between calls.
     */
    override fun release() {}
    override fun cancelRequest(requestId: String) {}

    /**
     * Builds and opens a client in a set order: encoding, connect, passive mode, optional login,
     * FTPS data protection, then binary mode. If the greeting is not positive it returns early
     * with the client still connected, and callers disconnect it.
     */
    @Throws(IOException::class)
    fun connect2(): FTPClient {
        val ftp = if (connectionType.startsWith("ftps")) {
            FTPSClient(
                if (connectionType == "ftpsSSL") "SSL"
                else "TLS"
            ).apply {
                hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                try {
                    val defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
                    val factory = TrustManagerFactory.getInstance(defaultAlgorithm)
                    // Uses Android's CA store so certificates are checked against the device's
                    // trusted authorities; if loading fails, the exception is only printed and the
                    // client keeps its existing trust manager.
                    val store = KeyStore.getInstance("AndroidCAStore")
                    store.load(null)
                    factory.init(store)
                    val managers = factory.trustManagers
                    if (managers.size != 0) {
                        trustManager = factory.trustManagers[0]
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            FTPClient()
        }
        // Set before connect, so the greeting and every later reply are decoded with this
        // encoding.
        if (encoding.isNotEmpty()) {
            ftp.controlEncoding = encoding
        }
        ftp.connect(hostAddress, port)
        if (!FTPReply.isPositiveCompletion(ftp.replyCode)) {
            return ftp
        }
        ftp.enterLocalPassiveMode()
        if (username.isNotEmpty()) {
            // The login result is not checked; a rejected login shows up only through the reply
            // codes of later commands.
            ftp.login(username, password)
        }
        if (ftp is FTPSClient) {
            // PBSZ 0 followed by PROT P asks the server to encrypt the data channel as well as the
            // control channel.
            ftp.execPBSZ(0)
            ftp.execPROT("P")
        }
        // Binary type makes the server send file bytes without line-ending translation.
        ftp.setFileType(FTP.BINARY_FILE_TYPE)
        return ftp
    }
}
