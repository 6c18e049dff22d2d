// Stand-in for gRPC's default provider singleton (app.rpc.DefaultProvider); plain.
package app.rpc;

public final class DefaultProvider {
    public static final DefaultProvider instance = new DefaultProvider();

    private DefaultProvider() {
    }
}
