// Stand-in for gRPC's io.grpc.Status (a status code and its description).
package rpc;

public final class RawError {
    public final Code code;
    public final String description;

    public RawError(Code code, String description) {
        this.code = code;
        this.description = description;
    }

    /** Stand-in for io.grpc.Status.Code: the numeric value of a status. */
    public static final class Code {
        public final int value;
        public final String name;

        public Code(int value, String name) {
            this.value = value;
            this.name = name;
        }
    }
}
