// Stand-in for Play services' com.google.android.gms.tasks.TaskCompletionSource: completes its task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.trySet(result, null)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(TResult result) {
        return task.trySet(result, null);
    }

    /**
     * Play services rejects a null exception; here null completes the task as a success with a
     * null result.
     */
    public void setException(Exception e) {
        if (!task.trySet(null, e)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetException(Exception e) {
        return task.trySet(null, e);
    }
}
