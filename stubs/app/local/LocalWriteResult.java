// Stand-in for Firestore's local.LocalDocumentsResult / write result: the batch id and the changed documents.
package app.local;

public final class LocalWriteResult {
    public final int batchId;
    public final Object changes;

    public LocalWriteResult(int batchId, Object changes) {
        this.batchId = batchId;
        this.changes = changes;
    }
}
