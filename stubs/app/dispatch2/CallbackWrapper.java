// Stand-in for Firestore's kind-switched task continuation (app.dispatch2.CallbackWrapper): kind 9 makes the call
// for a method descriptor once the channel is ready (a done task); any other kind passes the task's result on.
package app.dispatch2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CallbackWrapper implements Continuation<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackWrapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if (task.getException() != null) {
            throw task.getException();
        }
        return kind == 9 ? Tasks.forResult(second) : task.getResult();
    }
}
