package app.bridge2

import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class BooleanLatchCallback(
    val flagHolder: Ref.BooleanRef,
    val latch: CountDownLatch,
    val kind: Int,
) : Function2<Boolean, String, Unit> {
    override fun invoke(flag: Boolean, error: String) {
        when (kind) {
            0 -> { flagHolder.element = flag; latch.countDown() }
            else -> { flagHolder.element = flag; latch.countDown() }
        }
    }
}
