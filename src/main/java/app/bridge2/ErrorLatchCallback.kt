/*
 * Records the reported error string in a shared holder and counts down the latch, so a caller
 * blocked on await can resume and read that error.
 */
package app.bridge2

import java.util.concurrent.CountDownLatch
import app.callbacks.StringCallback
import kotlin.jvm.internal.Ref

class ErrorLatchCallback(
    val errorHolder: Ref.ObjectRef<String>,
    val latch: CountDownLatch,
    val kind: Int,
) : StringCallback {
    override fun invoke(error: String) {
        when (kind) {
            0 -> { errorHolder.element = error; latch.countDown() }
            1 -> { errorHolder.element = error; latch.countDown() }
            else -> { errorHolder.element = error; latch.countDown() }
        }
    }
}
