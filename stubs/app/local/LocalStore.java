// Stand-in for Firestore's local.LocalStore as the merged fragments use it: persistence, targets, bundles, named queries.
package app.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import app.bundle.BundleMetadata;

public class LocalStore {
    /** Firestore's Persistence: runs a unit of work as one transaction (here: at once). */
    public static class Persistence {
        public final ReferenceDelegate referenceDelegate = new ReferenceDelegate();

        public Object runTransactionForResult(String action, Supplier<?> operation) {
            return operation.get();
        }

        public void runTransaction(String action, Runnable operation) {
            operation.run();
        }

        public ReferenceDelegate getReferenceDelegate() {
            return referenceDelegate;
        }
    }

    /** Firestore's ReferenceDelegate: the current sequence number. */
    public static class ReferenceDelegate {
        public long currentSequenceNumber;

        public long getCurrentSequenceNumber() {
            return currentSequenceNumber;
        }
    }

    /** Firestore's TargetIdGenerator: the next target id. */
    public static class TargetIdGenerator {
        public int b = 2;
    }

    /** Firestore's TargetCache: the targets added. */
    public static class TargetCache {
        public final List<TargetData> targets = new ArrayList<>();

        public void addTargetData(TargetData targetData) {
            targets.add(targetData);
        }
    }

    public final Persistence persistence = new Persistence();
    public final TargetIdGenerator targetIdGenerator = new TargetIdGenerator();
    public final TargetCache targetCache = new TargetCache();
    public final Map<String, Object> namedQueries = new HashMap<>();
    public final Map<String, BundleMetadata> bundles = new HashMap<>();
    public int nextBatchId = 1;

    /** Whether a bundle with this id, as new or newer, was saved already. */
    public boolean hasNewerBundle(BundleMetadata metadata) {
        BundleMetadata saved = bundles.get(metadata.bundleId);
        return saved != null && saved.createTimeMicros >= metadata.createTimeMicros;
    }
}
