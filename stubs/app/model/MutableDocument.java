// Stand-in for Firestore's model.MutableDocument (a document that mutations change in place).
package app.model;

import java.util.HashMap;

public final class MutableDocument {
    /** documentType: not known yet, or known to be there. */
    public static final int INVALID = 0;
    public static final int FOUND_DOCUMENT = 1;

    public final MutationContext key;
    /**
     * Firestore also has no-document and unknown-document types; this stub has neither.
     */
    public int documentType = INVALID;
    public SnapshotVersion version = SnapshotVersion.NONE;
    public DocumentData data = new DocumentData(new HashMap<>());
    /** 0 synced, 1 has local mutations, 2 has committed mutations. */
    public int documentState;

    public MutableDocument(MutationContext key) {
        this.key = key;
    }

    public MutableDocument convertToFoundDocument(SnapshotVersion version, DocumentData data) {
        this.version = version;
        this.documentType = FOUND_DOCUMENT;
        this.data = data;
        this.documentState = 0;
        return this;
    }

    public boolean isFoundDocument() {
        return documentType == FOUND_DOCUMENT;
    }

    @Override
    public String toString() {
        return "Document{key=" + key + ", version=" + version + ", type=" + documentType + ", state=" + documentState + ", value=" + data + "}";
    }
}
