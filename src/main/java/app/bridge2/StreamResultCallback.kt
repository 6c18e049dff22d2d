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
    override fun invoke(stream: InputStream?, length: Long, error: String) {
        streamHolder.element = stream
        lengthHolder.element = length
        errorHolder.element = error
        latch.countDown()
    }
}
