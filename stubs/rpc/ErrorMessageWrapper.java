// Stand-in for gRPC's io.grpc.StatusException (an exception carrying a Status).
package rpc;

public final class ErrorMessageWrapper extends Exception {
    public final RawError status;

    public ErrorMessageWrapper(RawError status) {
        super(status.description == null ? status.code.name : status.code.name + ": " + status.description);
        this.status = status;
    }
}
