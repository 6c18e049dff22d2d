/*
 * Stores whether the first callback argument equals true into a shared boolean holder, then counts
 * down the latch so a waiting thread can read it.
 */
package app.bridge2

import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class BooleanLatchCallback(
    val flagHolder: Ref.BooleanRef,
    val latch: CountDownLatch,
    val kind: Int,
) : (Any?, String?) -> Unit {
    override fun invoke(flag: Any?, error: String?) {
        when (kind) {
            0 -> { flagHolder.element = flag == true; latch.countDown() }
            else -> { flagHolder.element = flag == true; latch.countDown() }
        }
    }
}
