/*
 * Exposes a protobuf message as an InputStream that serializes lazily. At first it holds only the
 * message. The first read either writes the message straight into a large enough caller buffer, or
 * serializes it into byteStream to serve the bytes in pieces. From then on message is null and
 * only byteStream, if set, supplies data.
 */
package proto.stream;

import app.rpc.KnownSize;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ProtoInputStream extends InputStream implements KnownSize {
    public ByteArrayInputStream byteStream;
    public MessageLite message;
    public final Parser parser;

    public ProtoInputStream(GeneratedMessageLite message, Parser parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override // java.io.InputStream
    public final int available() {
        MessageLite messageLite = this.message;
        if (messageLite != null) {
            // Before the first read this is the full serialized size; afterwards it is the count
            // left in byteStream, and 0 once both are cleared.
            return messageLite.getSerializedSize();
        }
        ByteArrayInputStream byteArrayInputStream = this.byteStream;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.available();
        }
        return 0;
    }

    @Override // java.io.InputStream
    public final int read() {
        if (this.message != null) {
            // A single-byte read always forces full serialization into byteStream.
            this.byteStream = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }
        ByteArrayInputStream byteArrayInputStream = this.byteStream;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read();
        }
        return -1;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        MessageLite messageLite = this.message;
        if (messageLite != null) {
            int serializedSize = messageLite.getSerializedSize();
            // An empty message ends the stream at once, returning -1 without writing anything.
            if (serializedSize == 0) {
                this.message = null;
                this.byteStream = null;
                return -1;
            }
            // The whole message fits: serialize straight into the caller's buffer.
            if (length >= serializedSize) {
                CodedOutputStream newInstance = CodedOutputStream.newInstance(buffer, offset, serializedSize);
                this.message.writeTo(newInstance);
                newInstance.flush();
                // checkNoSpaceLeft confirms exactly serializedSize bytes were written. Clearing
                // both fields then makes every later read return -1.
                newInstance.checkNoSpaceLeft();
                this.message = null;
                this.byteStream = null;
                return serializedSize;
            }
            // Buffer too small: a 10-byte message read with length 8 yields 8 bytes now, 2 on the
            // next call, then -1.
            this.byteStream = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }
        ByteArrayInputStream byteArrayInputStream = this.byteStream;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read(buffer, offset, length);
        }
        return -1;
    }
}
