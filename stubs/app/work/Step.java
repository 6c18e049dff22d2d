// Stand-in for an androidx operation's step (merged under app.work): its action, target reference and id.
package app.work;

import app.adapter.WrapperAdapter;

public class Step {
    public final Runnable action;
    public final WrapperAdapter reference;
    public final Integer id;

    public Step(Runnable action, WrapperAdapter reference, Integer id) {
        this.action = action;
        this.reference = reference;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
