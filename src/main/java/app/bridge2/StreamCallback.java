package app.bridge2;

import java.io.InputStream;

import callbacks.DataCallback;
import callbacks.StreamSink;
import remote.RemoteChannel;
import runtime.ResultHolder;

public final class StreamCallback implements DataCallback {

    public final StreamSink callback;

    @Override
    public final Object invoke(Object stream, Object length, Object modified, Object name) {
        RemoteChannel channel = (RemoteChannel) stream;
        Long size = (Long) length;
        String fileName = (String) name;
        InputStream input = null;
        if (channel != null) {
            input = channel.inputStream();
        }

        this.callback.invoke(input, size, fileName);
        return ResultHolder.INSTANCE;
    }

    public StreamCallback(StreamSink callback) {
        super();
        this.callback = callback;
    }
}
