/*
 * Implements the BASS user file callbacks over an in-memory okio Buffer held by a BassAudioSource.
 * When owner.syncHandle is set, each seek or length query opens a fresh peek of it, a view that
 * reads the buffer without consuming its bytes, and stores that view in owner.stream. Reads then
 * pull from that view and advance owner.position. Close releases the current view and clears
 * owner.stream. Checked exceptions from the stream leave the callbacks unchanged through rethrow.
 */
package app.bridge2;

import com.un4seen.bass.BASS;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import okio.BufferedSource;
import okio.Buffer;

public final class BassFileProcs implements BASS.BASS_FILEPROCS {

    /**
     * All shared state lives on this object: stream, syncHandle, position and length are read or
     * written through it by every callback.
     */
    public final BassAudioSource owner;

    @Override
    public final void FILECLOSEPROC(Object user) {
        try {
            BassAudioSource owner = this.owner;
            Closeable stream = owner.stream;
            if (stream != null) {
                stream.close();
            }

            // Cleared even when stream was already null, so later reads return -1 until a seek or
            // length query opens a new view.
            owner.stream = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean FILESEEKPROC(long offset, Object user) {
        BassAudioSource owner = this.owner;
        Buffer file = owner.syncHandle;
        if (file != null) {
            // The new view starts at byte 0 of the buffer, so the absolute offset is reached by
            // skipping from the start.
            BufferedSource channel = owner.stream = file.peek();

            try {
                channel.skip(offset);
            } catch (Exception e) {
                return false;
            }
            // Position is updated only after a successful skip; a failed skip returns false and
            // leaves position as it was.
            owner.position = offset;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int FILEREADPROC(ByteBuffer byteBuffer, int length, Object user) {
        try {
            BassAudioSource owner = this.owner;
            ReadableByteChannel channel = owner.stream;
            if (channel != null) {
                // Fills as much of byteBuffer as it has room for; the length argument is not
                // consulted.
                int rd = channel.read(byteBuffer);
                if (rd < 0) {
                    return -1;
                } else {
                    owner.position += (long) rd;
                    return rd;
                }
            } else {
                return -1;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final long FILELENPROC(Object user) {
        try {
            BassAudioSource owner = this.owner;
            Closeable stream = owner.stream;
            if (stream != null) {
                stream.close();
            }

            Buffer file = owner.syncHandle;
            owner.stream = (file != null) ? file.peek() : null;
            // A length query also rewinds: the old view is closed and reading restarts from byte
            // 0.
            owner.position = 0L;
            long length = owner.length;
            // A negative owner.length, for example -1, is reported to BASS as 0.
            return (length < 0L) ? 0L : length;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public BassFileProcs(BassAudioSource owner) {
        super();
        this.owner = owner;
    }

    // Passes checked exceptions through the callback methods unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable itself is thrown; the
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler
        // treats the branch as ending there.
        throw (T) thrown;
    }
}
