// Stand-in for Firestore's model.DocumentCollections.
package model;

import collection.PersistentSortedMap;

public final class DocumentCollections {
    public static final PersistentSortedMap EMPTY_DOCUMENT_MAP = new PersistentSortedMap();

    private DocumentCollections() {
    }
}
