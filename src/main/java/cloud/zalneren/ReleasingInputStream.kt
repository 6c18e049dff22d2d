/*
 * Forwards every read, skip, mark and reset to the wrapped stream. On close it also disconnects
 * the FTP client, so closing the stream is what releases the connection.
 */
package cloud.zalneren

import org.apache.commons.net.ftp.FTPClient as FtpClient
import java.io.InputStream as SourceStream
import java.io.InputStream

/**
 * Wrapper that disconnects the client when the stream is closed.
 */
public class ReleasingInputStream(
    public val wrapped: SourceStream,
    public val guard: FtpClient
) : InputStream() {

    override fun available(): Int = wrapped.available()

    override fun close() {
        // The wrapped stream is closed first. The 25 ms socket timeout then limits how long
        // disconnect can block, and errors from the FTP side are swallowed so they never reach the
        // caller of close.
        wrapped.close()
        try {
            guard.soTimeout = 25
            guard.disconnect()
        } catch (_: Exception) {}
    }

    override fun mark(readlimit: Int) = wrapped.mark(readlimit)

    override fun markSupported(): Boolean = wrapped.markSupported()

    override fun read(): Int = wrapped.read()

    override fun reset() = wrapped.reset()

    override fun skip(n: Long): Long = wrapped.skip(n)

    override fun read(b: ByteArray): Int = wrapped.read(b)

    override fun read(b: ByteArray, off: Int, len: Int): Int = wrapped.read(b, off, len)
}
