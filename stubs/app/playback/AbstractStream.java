// Stand-in for Firestore's remote AbstractStream (app.playback.AbstractStream): its worker queue, close count and responses.
package app.playback;

public abstract class AbstractStream {
    /** Firestore's AsyncQueue as far as the stream's callbacks use it. */
    public static class WorkerQueue {
        public volatile Thread thread;

        public void verifyIsCurrentThread() {
            Thread current = thread;
            if (current != null && current != Thread.currentThread()) {
                throw new IllegalStateException("We are running on the wrong thread. Expected to be on the AsyncQueue thread "
                        + current.getName() + " but was " + Thread.currentThread().getName());
            }
        }
    }

    public final WorkerQueue workerQueue = new WorkerQueue();
    /** how many times the stream was closed; callbacks made before a close are skipped */
    public long closeCount;

    /** onFirst: the stream's first response (the handshake). */
    public abstract void onPrimaryMessage(com.google.protobuf.MessageLite message);

    /** onNext: every later response. */
    public abstract void onSecondaryMessage(com.google.protobuf.MessageLite message);
}
