// Stand-in for Firestore's model.FieldIndex.IndexOffset: a read time and document key to resume from.
package model;

public final class IndexOffset implements Comparable<IndexOffset> {
    public final Version readTime;
    public final DocumentKey documentKey;

    public IndexOffset(Version readTime, DocumentKey documentKey) {
        this.readTime = readTime;
        this.documentKey = documentKey;
    }

    public static IndexOffset fromDocument(MutableDocument document) {
        return new IndexOffset(document.readTime, document.key);
    }

    @Override
    public int compareTo(IndexOffset other) {
        // Has no largest-batch-id tiebreak, which Firestore's IndexOffset compares last.
        int comparison = readTime.compareTo(other.readTime);
        return comparison != 0 ? comparison : documentKey.compareTo(other.documentKey);
    }
}
