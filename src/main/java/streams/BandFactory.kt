package streams

import java.io.InputStream
import java.io.OutputStream

/** Stream helpers. */
object BandFactory {
    /** Copies everything left in input to output, bufferSize bytes at a time; returns the number of bytes copied. */
    @JvmStatic
    fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long = input.copyTo(output, bufferSize)
}
