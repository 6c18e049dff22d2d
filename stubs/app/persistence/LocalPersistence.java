// Stand-in for Firestore's SQLite persistence clearing (merged under app.persistence); nothing is kept, so nothing to clear.
package app.persistence;

import app.media.drm.StatusException;

public final class LocalPersistence {
    private LocalPersistence() {
    }

    public static void clear(Object context, Object databaseId, Object persistenceKey) throws StatusException {
    }
}
