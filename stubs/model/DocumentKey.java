// Stand-in for Firestore's model.DocumentKey: the path of a document.
package model;

import java.util.Collections;

import collection.PersistentSortedSet;

public final class DocumentKey implements Comparable<DocumentKey> {
    public static final PersistentSortedSet EMPTY_KEY_SET =
            new PersistentSortedSet(Collections.emptyList(), (DocumentKey a, DocumentKey b) -> a.compareTo(b));

    public final ResourcePath path;

    /**
     * Unlike Firestore's, accepts any path; the real one asserts an even segment count.
     */
    public DocumentKey(ResourcePath path) {
        this.path = path;
    }

    public static DocumentKey empty() {
        return new DocumentKey(ResourcePath.EMPTY);
    }

    /** The path of the collection that holds the document. */
    public ResourcePath collectionPath() {
        return path.popLast();
    }

    @Override
    public int compareTo(DocumentKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentKey && path.equals(((DocumentKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
