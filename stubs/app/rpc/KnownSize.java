// Stand-in for gRPC's io.grpc.KnownLength: a stream that knows how many bytes it has left.
package app.rpc;

import java.io.IOException;

public interface KnownSize {
    int available() throws IOException;
}
