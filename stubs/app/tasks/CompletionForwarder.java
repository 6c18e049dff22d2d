// Stand-in for Firestore's Datastore call-completion forwarder (app.tasks.CompletionForwarder): passes a call's outcome to a source.
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CompletionForwarder implements OnCompleteListener<Object> {
    public final Object requester;
    public final TaskCompletionSource<Object> source;
    public final Object request;
    public final int kind;

    public CompletionForwarder(Object requester, TaskCompletionSource<Object> source, Object request, int kind) {
        this.requester = requester;
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else {
            source.trySetException(task.getException());
        }
    }
}
