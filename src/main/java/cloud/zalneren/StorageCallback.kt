/*
 * Works like a download callback but also logs failures. Mode 0 logs under the DropboxStorage tag
 * and maps 401 to "unauthorized". Any other mode passes the raw HTTP reason phrase, even for a
 * 401.
 */
package cloud.zalneren

import android.util.Log
import callbacks.DataCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Callback for Dropbox (mode 0) and WebDAV download responses.
 */
public class StorageCallback(public val callback: DataCallback, public val mode: Int) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // Transport failures are not logged in any mode.
        callback.invoke(null, 0L, null, e.message ?: "unknown")
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            // Only mode 0 logs the response and treats 401 specially; for example, mode 1
            // receiving a 401 gets only the reason phrase.
            if (mode == 0) {
                Log.e("DropboxStorage", "response unsuccessful")
                Log.e("DropboxStorage", response.toString())
                val error =
                    if (response.isSuccessful) ""
                    else if (response.code == 401) "unauthorized"
                    else response.message
                callback.invoke(null, 0L, null, error)
            } else {
                callback.invoke(null, 0L, null, response.message)
            }
            return
        }

        val body = response.body
        if (body == null) {
            // The log tag follows the mode, and every non-zero mode logs as WebDAVStorage.
            Log.e(if (mode == 0) "DropboxStorage" else "WebDAVStorage", "null body")
            callback.invoke(null, 0L, null, "networkEmptyResponse")
            return
        }

        // The body is left open for the receiver to read and close, and the error string is empty
        // to mark success.
        callback.invoke(body.source(), body.contentLength(), null, "")
    }
}
