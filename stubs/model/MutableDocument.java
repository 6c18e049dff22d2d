// Stand-in for Firestore's model.MutableDocument as the remote document cache uses it (key, versions, kind).
package model;

public final class MutableDocument {
    public static final int INVALID = 0;
    public static final int FOUND_DOCUMENT = 1;
    public static final int NO_DOCUMENT = 2;

    public final DocumentKey key;
    public int documentType;
    public Version version;
    public Version readTime;

    public MutableDocument(DocumentKey key, int documentType, Version version, Version readTime) {
        this.key = key;
        this.documentType = documentType;
        this.version = version;
        this.readTime = readTime;
    }

    /** A document known not to exist at the version. */
    public static MutableDocument deleted(DocumentKey key, Version version) {
        return new MutableDocument(key, NO_DOCUMENT, version, Version.ZERO);
    }

    /** A document the cache holds nothing about. */
    public static MutableDocument missing(DocumentKey key) {
        return new MutableDocument(key, INVALID, Version.ZERO, Version.ZERO);
    }

    public boolean isFoundDocument() {
        return documentType == FOUND_DOCUMENT;
    }

    public MutableDocument mutableCopy() {
        return new MutableDocument(key, documentType, version, readTime);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MutableDocument)) return false;
        MutableDocument document = (MutableDocument) other;
        // Compares no data or document state, both of which Firestore's equals also checks.
        return key.equals(document.key) && documentType == document.documentType && version.equals(document.version);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Document{key=" + key + ", version=" + version + ", readTime=" + readTime + ", type=" + documentType + "}";
    }
}
