// Stand-in for Firestore's local.RemoteDocumentCache (local.DocumentCache).
package local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import androidx.work.s_2;
import model.DocumentKey;
import model.IndexOffset;
import model.MutableDocument;
import model.Version;
import query.DocumentQuery;

public interface DocumentCache {
    void setIndexManager(IndexRegistry indexManager);

    void add(MutableDocument document, Version readTime);

    void removeAll(ArrayList<?> keys);

    MutableDocument get(DocumentKey key);

    HashMap<Object, Object> getAll(Iterable<?> keys);

    Map<?, ?> getAllInCollection(String collectionGroup, IndexOffset offset, int limit);

    HashMap<Object, Object> getMatching(DocumentQuery query, IndexOffset offset, Set<?> mutatedKeys, s_2 context);
}
