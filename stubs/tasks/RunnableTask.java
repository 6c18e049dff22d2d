// Stand-in for a library Runnable marker interface (tasks.RunnableTask).
package tasks;

public interface RunnableTask extends Runnable {
}
