// Stand-in for Firestore's local-write transaction body (app.dispatch2.LocalStoreSupplier): a new mutation batch.
package app.dispatch2;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import app.local.LocalStore;
import app.local.LocalWriteResult;

/**
 * Unlike Firestore's local write, which stores the mutation batch and returns the changed
 * documents, this stub ignores the mutations, write time and kind, and returns only the next batch
 * id with the keys.
 */
public final class LocalStoreSupplier implements Supplier<Object> {
    public final LocalStore localStore;
    public final Set<?> keys;
    public final List<?> mutations;
    public final Object localWriteTime;
    public final int kind;

    public LocalStoreSupplier(LocalStore localStore, Set<?> keys, List<?> mutations, Object localWriteTime, int kind) {
        this.localStore = localStore;
        this.keys = keys;
        this.mutations = mutations;
        this.localWriteTime = localWriteTime;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new LocalWriteResult(localStore.nextBatchId++, keys);
    }
}
