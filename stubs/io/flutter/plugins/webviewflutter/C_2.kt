// Stand-in for webview_flutter's obfuscated C_2, a lambda class R8 merged with two of the file channel's callbacks: kind 1 replies to a rename with its error, kind 2 hands the files collected below a folder to its parent's list.
package io.flutter.plugins.webviewflutter

import android.os.Handler
import android.os.Looper
import app.callbacks.ListCallback
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CountDownLatch

class C_2(val kind: Int, val first: Any?, val second: Any?) : ListCallback, (String) -> Unit {
    /** Kind 2: the files collected below a child folder join the parent's [first] list; the waiting [second] latch opens. */
    override fun invoke(list: ArrayList<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (first as ArrayList<Any?>).addAll(list)
        (second as CountDownLatch).countDown()
    }

    /** Kind 1: the operation's error ("" when there is none) goes back to the Flutter call [second] on the main thread. */
    override fun invoke(error: String) {
        val result = second as MethodChannel.Result
        Handler(Looper.getMainLooper()).post { result.success(if (error.isEmpty()) null else mapOf("error" to error)) }
    }
}
