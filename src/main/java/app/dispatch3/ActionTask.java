/*
 * Runnable that defers one of three static Mc calls on a stored target, picked by the mode fixed
 * at construction.
 */
package app.dispatch3;

import com.inmobi.media.Mc;

final public class ActionTask implements Runnable {
    public final int mode;
    public final Mc target;
    public ActionTask(Mc target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override public final void run() {
        switch (mode) {
            case 0: Mc.b(target); return;
            case 1: Mc.a(target); return;
            // Modes other than 0 and 1 all land here.
            default: Mc.c(target); return;
        }
    }
}
