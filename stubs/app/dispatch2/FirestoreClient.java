// Stand-in for Firestore's core.FirestoreClient as the merged fragments use it: its sync engine and local store.
package app.dispatch2;

import java.util.HashMap;
import java.util.Map;

import app.local.LocalStore;

public class FirestoreClient {
    /** Firestore's RemoteStore: sends the pending writes. */
    public static class RemoteStore {
        public int pipelineFills;

        public void fillWritePipeline() {
            pipelineFills++;
        }
    }

    /** Firestore's SyncEngine: the user's write callbacks and the snapshots it emits. */
    public static class SyncEngine {
        public final LocalStore localStore;
        public final RemoteStore remoteStore = new RemoteStore();
        public final Map<Object, Map<Object, Object>> mutationCallbacks = new HashMap<>();
        public Object currentUser = "unauthenticated";
        public Object syncEngineListener;
        public Object lastChanges;

        public SyncEngine(LocalStore localStore) {
            this.localStore = localStore;
        }

        public void assertCallback(String method) {
            if (syncEngineListener == null) {
                throw new AssertionError("INTERNAL ASSERTION FAILED: Trying to call " + method + " before setting callback");
            }
        }

        public void emitNewSnapshots(Object changes, Object remoteEvent) {
            lastChanges = changes;
        }
    }

    public final LocalStore localStore = new LocalStore();
    public final SyncEngine syncEngine = new SyncEngine(localStore);
}
