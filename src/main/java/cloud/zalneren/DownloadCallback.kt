/*
 * Passes an OkHttp result to a DataCallback. Transport failures, unsuccessful statuses and missing
 * bodies send a null source, zero length and an error string. A successful response sends the
 * body's source and content length with an empty error string.
 */
package cloud.zalneren

import callbacks.DataCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Callback for download responses.
 */
public class DownloadCallback(public val callback: DataCallback, public val mode: Int) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (mode != 0) {
            // Any non-zero mode prints the stack trace, and the callback is invoked in every mode.
            e.printStackTrace()
        }
        callback.invoke(null, 0L, null, e.message ?: "unknown")
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            val error =
                if (response.isSuccessful) ""
                else if (response.code == 401) "unauthorized"
                else response.message
            // A 401 becomes "unauthorized"; any other failing status passes the HTTP reason
            // phrase.
            callback.invoke(null, 0L, null, error)
            return
        }

        val body = response.body
        if (body == null) {
            callback.invoke(null, 0L, null, "networkEmptyResponse")
            return
        }

        // The body is not closed here, so the receiver of the source must read and close it.
        // contentLength is -1 when the length is unknown.
        callback.invoke(body.source(), body.contentLength(), null, "")
    }
}
