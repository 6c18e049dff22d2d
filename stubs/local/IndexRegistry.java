// Stand-in for Firestore's local.IndexManager (local.IndexRegistry) as the remote document cache calls it.
package local;

import collection.PersistentSortedMap;
import model.ResourcePath;

public interface IndexRegistry {
    void addCollectionParent(ResourcePath collectionPath);

    void updateEntries(PersistentSortedMap documents);
}
