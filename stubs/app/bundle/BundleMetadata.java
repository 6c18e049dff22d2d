// Stand-in for Firestore's bundle.BundleMetadata: a bundle's id, creation time and size.
package app.bundle;

public class BundleMetadata {
    public final String bundleId;
    public final long createTimeMicros;
    public final int totalDocuments;
    public final long totalBytes;

    public BundleMetadata(String bundleId, long createTimeMicros, int totalDocuments, long totalBytes) {
        this.bundleId = bundleId;
        this.createTimeMicros = createTimeMicros;
        this.totalDocuments = totalDocuments;
        this.totalBytes = totalBytes;
    }
}
