// Stand-in for gRPC's io.grpc.MethodDescriptor.Marshaller as proto.stream.ParsedMessageHolder names it (no members are called).
package app.rpc;

public interface MessageCodec {
}
