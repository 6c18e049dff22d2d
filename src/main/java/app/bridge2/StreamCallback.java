/*
 * Adapts a storage data callback to a StreamSink: it unwraps the okio source as an InputStream and
 * passes it on with the size and name, dropping the modified date.
 */
package app.bridge2;

import java.io.InputStream;

import callbacks.DataCallback;
import callbacks.StreamSink;
import okio.BufferedSource;
import kotlin.Unit;

public final class StreamCallback implements DataCallback {

    public final StreamSink callback;

    @Override
    public final Object invoke(Object stream, Object length, Object modified, Object name) {
        BufferedSource channel = (BufferedSource) stream;
        Long size = (Long) length;
        String fileName = (String) name;
        InputStream input = null;
        // A null source is forwarded as a null input rather than failing.
        if (channel != null) {
            input = channel.inputStream();
        }

        this.callback.invoke(input, size, fileName);
        return Unit.INSTANCE;
    }

    public StreamCallback(StreamSink callback) {
        super();
        this.callback = callback;
    }
}
