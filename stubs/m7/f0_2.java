// Stand-in for io.grpc.MethodDescriptor.MethodType (obfuscated as m7.f0_2).
package m7;

public enum f0_2 {
    UNARY,
    CLIENT_STREAMING,
    SERVER_STREAMING,
    BIDI_STREAMING,
    UNKNOWN
}
