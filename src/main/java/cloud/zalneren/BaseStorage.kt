package cloud.zalneren

import app.bridge2.SortField
import app.bridge2.SortOrder
import app.bridge2.StorageSource
import callbacks.DataCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A network storage client: an FTP/FTPS server, a WebDAV server or a cloud drive. It lists folders and hands out
 * file downloads; its account comes from an entry of the "networkStorages" setting ({source, identifier, name,
 * hostAddress, ...}) through [applyConfig].
 */
abstract class BaseStorage {
    var source: StorageSource = StorageSource.Unknown

    /** The account's identifier (the "identifier" of its networkStorages entry). */
    var identifier: String = ""

    val id: String
        get() = identifier

    var name: String = ""
    var displayName: String = ""

    /** Set once the account is configured at start-up. */
    var isActive = false

    /** Signed in and able to list files (cloud drives; FTP and WebDAV need no sign-in). */
    var ready = false
    var closed = false

    /** Run when the client's sign-in state changes. */
    val listeners: MutableList<Runnable> = CopyOnWriteArrayList()

    /** Takes the account's settings; the identifier and name, then the client's own ([init]). */
    open fun applyConfig(config: Map<String, Any?>) {
        identifier = config["identifier"] as? String ?: identifier
        name = config["name"] as? String ?: name
        init(config)
    }

    open fun init(config: Map<String, Any?>) {
    }

    /**
     * Lists the folder at [path]: folders (if [listDirs]), audio files (if [listAudio]) and other files (if
     * [listOtherFiles]), hidden ones only if [listHidden], with size and date if [listDetails]; folders first,
     * each part sorted. The callback gets the file infos and an error key ("" when there is none).
     */
    abstract fun listFiles(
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
        callback: (List<Map<String, Any?>>, String) -> Unit,
    )

    /** Opens the file at [path] for reading: the callback gets its data, length, date and an error key. */
    abstract fun download(path: String, fileId: String, callback: DataCallback)

    /** Checks that the server answers with these settings: the callback gets "" or the error. */
    open fun testConnection(callback: (String) -> Unit) {
        listFiles("", "/", "", true, false, false, false, false, SortField.Name, SortOrder.Ascending) { _, error ->
            callback(error)
        }
    }

    /** Takes the address the sign-in page redirected to (cloud drives). */
    open fun handleResultUrl(url: String) {
    }

    /** Stops a sign-in in progress (cloud drives). */
    open fun cancel() {
    }

    open fun signOut(notify: Boolean) {
    }

    open fun setRootPath(path: String?) {
    }

    open fun cancelRequest(requestId: String) {
    }

    open fun release() {
    }

    open fun close() {
    }
}
