package app.dispatch

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

/** Answers a Flutter call, on the main thread, with {error} (an empty error when there is none). */
class ResultCallback(val result: MethodChannel.Result, val kind: Int) : (String) -> Unit {
    override fun invoke(error: String) {
        Handler(Looper.getMainLooper()).post { result.success(mapOf("error" to error)) }
    }
}
