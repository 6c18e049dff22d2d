/*
 * Runnable holding a Q0_2 target and a kind: kind 0 passes the target to J0_2.a, kind 1 to J0_2.b,
 * and any other value to Q0_2.d.
 */
package app.dispatch3;

import com.inmobi.media.J0_2;
import com.inmobi.media.Q0_2;

public final class J0Task implements Runnable {
    public final int kind;
    public final Q0_2 target;

    public J0Task(Q0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every value other than 0 and 1, including negatives, reaches the default branch.
        switch (this.kind) {
            case 0:
                J0_2.a(this.target);
                return;
            case 1:
                J0_2.b(this.target);
                return;
            default:
                Q0_2.d(this.target);
                return;
        }
    }

}
