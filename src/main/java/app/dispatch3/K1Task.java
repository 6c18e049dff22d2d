/*
 * Runnable that runs one of five static K1_2 methods on a stored K1_2: kinds 0 to 3 map to c, d, f
 * and e in that order, and every other kind maps to g.
 */
package app.dispatch3;

import com.inmobi.media.K1_2;

public final class K1Task implements Runnable {
    public final int kind;
    public final K1_2 target;

    public K1Task(K1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 2 and 3 call f and then e, not in letter order.
        switch (this.kind) {
            case 0:
                K1_2.c(this.target);
                return;
            case 1:
                K1_2.d(this.target);
                return;
            case 2:
                K1_2.f(this.target);
                return;
            case 3:
                K1_2.e(this.target);
                return;
            default:
                K1_2.g(this.target);
                return;
        }
    }

}
