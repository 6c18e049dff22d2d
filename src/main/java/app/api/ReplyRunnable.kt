package app.api

import io.flutter.plugin.common.MethodChannel

/**
 * Answers one call of the api channel, on the main thread: the server's answer with "error" added, which is ""
 * when the call succeeded. The kind tells which channel method it answers (0 log in, 1 log out, 2 web access
 * token, 3 report, 4 effect info, 5 pre-upload check, 6 upload, 7 list, 8 delete, 9 download); all answer alike.
 */
class ReplyRunnable(val result: MethodChannel.Result, val error: String, val data: Map<String, Any>?, val kind: Int) : Runnable {
    override fun run() {
        val reply = HashMap<String, Any?>()
        if (data != null) reply.putAll(data)
        reply["error"] = error
        result.success(reply)
    }
}
