package app.listeners

import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/** Hands a file operation's value (list, info map...) to the thread waiting on the latch; errors leave it null. */
class LatchedValueCallback(
    val valueHolder: Ref.ObjectRef<Any?>,
    val latch: CountDownLatch,
    val kind: Int,
) : (Any?, String?) -> Unit {
    override fun invoke(value: Any?, error: String?) {
        valueHolder.element = value
        latch.countDown()
    }
}
