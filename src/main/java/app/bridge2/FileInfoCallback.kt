package app.bridge2

import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/** Hands the info map of a found file to the thread waiting on the latch; when none is found the holder keeps its map. */
class FileInfoCallback(
    val infoHolder: Ref.ObjectRef<Map<String, Any?>>,
    val latch: CountDownLatch,
    val kind: Int,
) : (Any?, String?) -> Unit {
    override fun invoke(info: Any?, error: String?) {
        @Suppress("UNCHECKED_CAST")
        if (info is Map<*, *>) infoHolder.element = info as Map<String, Any?>
        latch.countDown()
    }
}
