// Stand-in for ExoPlayer's AtomicFile.AtomicFileOutputStream (util.SafeFileOutputStream): flushes to disk on close.
package util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class SafeFileOutputStream extends OutputStream {
    private final FileOutputStream stream;
    private boolean closed;

    public SafeFileOutputStream(File file) throws FileNotFoundException {
        stream = new FileOutputStream(file);
    }

    @Override
    public void write(int b) throws IOException {
        stream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        stream.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        stream.flush();
    }

    @Override
    public void close() throws IOException {
        if (closed) return;
        closed = true;
        flush();
        try {
            stream.getFD().sync();
        } catch (IOException e) {
            MediaLog.warn("AtomicFile", "Failed to sync file descriptor:" + e);
        }
        stream.close();
    }
}
