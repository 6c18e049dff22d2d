// Stand-in for ExoPlayer's DASH RangedUri (manifest.RangedUri): a URI with a byte range.
package manifest;

public final class RangedUri {
    public final String referenceUri;
    public final long start;
    public final long length;

    public RangedUri(String referenceUri, long start, long length) {
        this.referenceUri = referenceUri == null ? "" : referenceUri;
        this.start = start;
        this.length = length;
    }
}
