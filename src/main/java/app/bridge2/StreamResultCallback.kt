/*
 * Copies the delivered stream, its length and an error message into shared holders, then counts
 * down the latch so a thread awaiting it can read all three.
 */
package app.bridge2

import java.io.InputStream
import java.util.concurrent.CountDownLatch
import callbacks.StreamSink
import kotlin.jvm.internal.Ref

class StreamResultCallback(
    val streamHolder: Ref.ObjectRef<InputStream?>,
    val lengthHolder: Ref.LongRef,
    val errorHolder: Ref.ObjectRef<String>,
    val latch: CountDownLatch,
) : StreamSink {
    override fun invoke(stream: Any?, length: Any?, error: Any?) {
        streamHolder.element = stream as InputStream?
        lengthHolder.element = length as Long
        errorHolder.element = error as String
        latch.countDown()
    }
}
