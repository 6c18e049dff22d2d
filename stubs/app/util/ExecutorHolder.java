// Stand-in for a Firestore holder of an executor (app.util.ExecutorHolder).
package app.util;

import java.util.concurrent.Executor;

public class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
