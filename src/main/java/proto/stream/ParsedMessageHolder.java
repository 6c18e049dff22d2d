/*
 * Message codec for one protobuf type. The constructor rejects a null default instance with the
 * given message, keeps that instance and takes the type's parser from it. minimumCapacity starts
 * at -1, and instanceCache is one per-thread slot shared by every holder.
 */
package proto.stream;

import java.util.Objects;
import app.rpc.MessageCodec;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

public final class ParsedMessageHolder implements MessageCodec {
    public static final ThreadLocal instanceCache = new ThreadLocal<>();
    public final MessageLite defaultInstance;
    public final Parser parser;
    public final int minimumCapacity;

    public ParsedMessageHolder(GeneratedMessageLite messageLite) {
        Objects.requireNonNull(messageLite, "defaultInstance cannot be null");
        this.defaultInstance = messageLite;
        this.parser = messageLite.getParserForType();
        this.minimumCapacity = -1;
    }
}
