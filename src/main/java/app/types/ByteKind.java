/*
 * Final SizedKind subclass exposing two shared instances, both built with variant 26.
 */
package app.types;

public final class ByteKind extends SizedKind {
    public static final ByteKind DEFAULT_KIND = new ByteKind(26);
    public static final ByteKind ALTERNATE_KIND = new ByteKind(26);

    public ByteKind(int variant) {
        super(variant);
    }
}
