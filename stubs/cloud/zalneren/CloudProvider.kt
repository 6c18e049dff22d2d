// Stand-in for the Box (0), Dropbox (1), OneDrive (2) and, through GoogleDriveHandler, Google Drive (3) sign-in clients: no account can sign in, so it is never ready and every request answers "unauthorized" (not signed in).
package cloud.zalneren

import app.bridge2.SortField
import app.bridge2.SortOrder
import callbacks.DataCallback

open class CloudProvider(val kind: Int) : BaseStorage() {
    override fun listFiles(
        name: String, path: String, fileId: String, listDirs: Boolean, listAudio: Boolean, listOtherFiles: Boolean,
        listHidden: Boolean, listDetails: Boolean, sf: SortField, so: SortOrder,
        callback: (List<Map<String, Any?>>, String) -> Unit,
    ) = callback(ArrayList(), "unauthorized")

    override fun download(path: String, fileId: String, callback: DataCallback) {
        callback(null, 0L, null, "unauthorized")
    }

    override fun testConnection(callback: (String) -> Unit) = callback("unauthorized")
}
