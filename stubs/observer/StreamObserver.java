// Stand-in for Firestore's gRPC stream observer (observer.StreamObserver): the stream its messages are for.
package observer;

public class StreamObserver {
    public final Object stream;

    public StreamObserver(Object stream) {
        this.stream = stream;
    }
}
