// Stand-in for Firestore's callTask continuation (app.dispatch2.TaskCompletionContinuation): passes a task's outcome on.
package app.dispatch2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionContinuation implements Continuation<Object, Object> {
    private final TaskCompletionSource<Object> source;

    public TaskCompletionContinuation(TaskCompletionSource<Object> source) {
        this.source = source;
    }

    @Override
    public Object then(Task<Object> task) {
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            source.setException(task.getException());
        }
        return null;
    }
}
