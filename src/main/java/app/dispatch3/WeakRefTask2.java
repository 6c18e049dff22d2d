/*
 * Runnable that passes a Q0_2 target and a WeakReference to one of two static O0_2 methods when
 * run; the reference is handed on as is, not dereferenced here.
 */
package app.dispatch3;

import com.inmobi.media.O0_2;
import com.inmobi.media.Q0_2;

import java.lang.ref.WeakReference;

final public class WeakRefTask2 implements Runnable {
    public final int mode;
    public final Q0_2 target;
    public final WeakReference reference;
    public WeakRefTask2(Q0_2 target, WeakReference reference, int mode) {
        this.mode = mode;
        this.target = target;
        this.reference = reference;
    }
    @Override public final void run() {
        switch (mode) {
            case 0: O0_2.b(target, reference); return;
            // Every nonzero mode routes to a.
            default: O0_2.a(target, reference); return;
        }
    }
}
