/*
 * Completes a pending Flutter Result from a later callback. When invoked with response data and an
 * error string, it posts a ReplyRunnable to the owner's main-thread handler, carrying a reply code
 * chosen from its kind.
 */
package app.api

import io.flutter.plugin.common.MethodChannel

class ErrorReplyHandler(private val owner: EffectChannelHandler, private val result: MethodChannel.Result, private val kind: Int) : (Map<String, Any>?, String) -> Unit {
    override fun invoke(data: Map<String, Any>?, error: String) {
        // Kind-to-code table: for example, kind 3 from uploadEffect posts code 6, and any kind
        // outside 0 to 8, such as 9 from fetchHome, falls to code 2.
        when (kind) {
            0 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 8))
            1 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 0))
            2 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 1))
            3 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 6))
            4 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 9))
            5 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 5))
            6 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 3))
            7 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 7))
            8 -> owner.mainHandler.post(ReplyRunnable(result, error, data, 4))
            else -> owner.mainHandler.post(ReplyRunnable(result, error, data, 2))
        }
    }
}
