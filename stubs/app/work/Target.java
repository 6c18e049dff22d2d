// Stand-in for an androidx operation's target (merged under app.work): whether it is still active.
package app.work;

public interface Target {
    boolean isActive();
}
