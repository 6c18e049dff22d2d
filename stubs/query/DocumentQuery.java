// Stand-in for Firestore's core.Query as the remote document cache uses it: a collection path; matches its found documents.
package query;

import model.MutableDocument;
import model.ResourcePath;

public class DocumentQuery {
    public final ResourcePath path;

    public DocumentQuery(ResourcePath path) {
        this.path = path;
    }

    public boolean matches(MutableDocument document) {
        return document.isFoundDocument() && path.equals(document.key.collectionPath());
    }
}
