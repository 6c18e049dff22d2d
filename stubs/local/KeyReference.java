// Stand-in for Firestore's local.DocumentReference (local.KeyReference): a document key held by a target id.
package local;

import java.util.Comparator;

import model.DocumentKey;

public final class KeyReference {
    public static final Comparator<KeyReference> BY_KEY = (a, b) -> {
        int comparison = a.key.compareTo(b.key);
        return comparison != 0 ? comparison : Integer.compare(a.targetId, b.targetId);
    };

    public static final Comparator<KeyReference> BY_TARGET = (a, b) -> {
        int comparison = Integer.compare(a.targetId, b.targetId);
        return comparison != 0 ? comparison : a.key.compareTo(b.key);
    };

    public final DocumentKey key;
    public final int targetId;

    public KeyReference(DocumentKey key, int targetId) {
        this.key = key;
        this.targetId = targetId;
    }
}
