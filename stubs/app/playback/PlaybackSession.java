// Stand-in for Firestore's FirestoreClient as the aggregate query uses it (app.playback.PlaybackSession): the serializer,
// the datastore connection and the worker queue.
package app.playback;

import java.util.concurrent.Executor;

public class PlaybackSession {
    /** Firestore's AsyncQueue: where callbacks run. */
    public static class WorkQueue {
        public final Executor executor;

        public WorkQueue(Executor executor) {
            this.executor = executor;
        }
    }

    /** RemoteSerializer.encodeQueryTarget's result: the structured query and its parent path. */
    public static class EncodedTarget {
        private final Object query;
        private final String parent;

        public EncodedTarget(Object query, String parent) {
            this.query = query;
            this.parent = parent;
        }

        public Object query() {
            return query;
        }

        public String parent() {
            return parent;
        }
    }

    /** Firestore's RemoteSerializer: encodes a target under the database's documents path. */
    public static class Store {
        public final String databasePath;

        public Store(String databasePath) {
            this.databasePath = databasePath;
        }

        public EncodedTarget encode(Object target) {
            Object query = target instanceof app.dispatch2.PlaybackRunnable ? ((app.dispatch2.PlaybackRunnable) target).query : target;
            return new EncodedTarget(query, databasePath + "/documents");
        }
    }

    /** Firestore's GrpcCallProvider: the channel's task and the executor it runs on. */
    public static class Connection {
        public Object pendingTask;
        public Object executorHolder;
    }

    /** Firestore's Datastore: its connection and queue. */
    public static class Requester {
        public final Connection connection = new Connection();
        public final WorkQueue workQueue;

        public Requester(WorkQueue workQueue) {
            this.workQueue = workQueue;
        }
    }

    public final Store store;
    public final WorkQueue workQueue;
    public final Requester requester;

    public PlaybackSession(Store store, WorkQueue workQueue) {
        this.store = store;
        this.workQueue = workQueue;
        this.requester = new Requester(workQueue);
    }
}
