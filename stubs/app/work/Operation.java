// Stand-in for an androidx operation (merged under app.work): its current step and change callback.
package app.work;

public class Operation {
    public Step step;
    public Runnable onChanged = () -> { };
}
