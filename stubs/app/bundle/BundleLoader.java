// Stand-in for Firestore's bundle.BundleLoader: counts the loaded documents and bytes, keeps named queries and documents.
package app.bundle;

import java.util.ArrayList;
import java.util.List;

import app.local.LocalStore;
import app.media.drm.LoadBundleProgress;

public class BundleLoader {
    private final LocalStore localStore;
    private final BundleMetadata metadata;
    private final List<Object> documents = new ArrayList<>();
    private long bytesLoaded;

    public BundleLoader(LocalStore localStore, BundleMetadata metadata) {
        this.localStore = localStore;
        this.metadata = metadata;
    }

    /** Takes one element; reports progress after each document. */
    public LoadBundleProgress addElement(Object element, long byteSize) {
        bytesLoaded += byteSize;
        if (element instanceof NamedQuery) {
            localStore.namedQueries.put(((NamedQuery) element).name, element);
            return null;
        }
        documents.add(element);
        return new LoadBundleProgress(documents.size(), metadata.totalDocuments, bytesLoaded, metadata.totalBytes, null, 2);
    }

    /** The documents loaded, to hand to the views. */
    public Object applyChanges() {
        return new ArrayList<>(documents);
    }
}
