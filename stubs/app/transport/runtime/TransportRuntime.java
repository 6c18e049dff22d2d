// Stand-in for Firebase datatransport's TransportRuntime (merged under app.transport.runtime): no backend, uploads go nowhere.
package app.transport.runtime;

public class TransportRuntime {
    public static class Uploader {
        public void upload(TransportContext context, int attempt) {
        }
    }

    private static final TransportRuntime INSTANCE = new TransportRuntime();
    public final Uploader uploader = new Uploader();

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }
}
