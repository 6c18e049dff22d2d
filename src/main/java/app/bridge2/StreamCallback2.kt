/*
 * Adapts a three-argument StreamSink callback to one of two uses chosen by mode, with the three
 * untyped constructor slots holding different objects in each. In mode 0, a returned InputStream
 * is read fully and its bytes go with the Flutter result into CueSheetParser, which is wrapped in
 * an ApiCallback and given to the source's getArtwork. In any other mode, an OutputStream and an
 * error string are written into two ObjectRefs, and a waiting thread is released through a
 * CountDownLatch.
 */
package app.bridge2

import app.api.ApiCallback
import app.library.NullReplyTask as Reply
import callbacks.StreamSink
import kotlin.io.readBytes
import io.flutter.plugin.common.MethodChannel
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class StreamCallback2(
    val primary: Any?,
    val source: Any?,
    val result: Any?,
    val mode: Int,
) : StreamSink {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        when (mode) {
            0 -> {
                val audio = source as AudioSource
                val stream = p1 as InputStream?
                p2 as Long
                val error = p3 as String?
                val channel = primary as FileFlutterChannel
                val reply = result as MethodChannel.Result

                // Only an error equal to the empty string goes on to reading; null or any text is
                // sent back through ErrorReply, so the error handed to CueSheetParser is always
                // empty.
                if (error != "") {
                    channel.mainHandler.post(ErrorReply(reply, error, 1))
                } else {
                    try {
                        // A null stream or a failing read posts reply 29 instead of an error
                        // message.
                        if (stream == null) throw Exception()

                        val bytes = stream.readBytes()
                        val parser = CueSheetParser(channel, audio, bytes, reply, error)
                        audio.getArtwork(ApiCallback(parser, 12))
                    } catch (_: Exception) {
                        channel.mainHandler.post(Reply(29, reply))
                    }
                }
            }
            else -> {
                // Here primary, source and result are the output ref, the error ref and the latch;
                // both refs are written before countDown, so the thread returning from await sees
                // them.
                val output = p2 as OutputStream?
                val error = p3 as String

                // Hands the opened output stream and its error to the thread waiting on the latch.
                (primary as Ref.ObjectRef<OutputStream?>).element = output
                (source as Ref.ObjectRef<String>).element = error
                (result as CountDownLatch).countDown()
            }
        }
    }
}
