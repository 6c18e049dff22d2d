// Stand-in for Firestore's task-result forwarder (app.dispatch2.ResultListener): completes a source with a task's outcome.
package app.dispatch2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultListener implements OnSuccessListener<Object>, OnFailureListener {
    private final TaskCompletionSource<Object> completion;

    public ResultListener(TaskCompletionSource<Object> completion) {
        this.completion = completion;
    }

    @Override
    public void onSuccess(Object result) {
        completion.trySetResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        completion.trySetException(e);
    }
}
