/*
 * Runnable that runs one of four static Q5_2 methods on a stored Q5_2: kind 0 calls b, kind 1
 * calls e, kind 2 calls c, and any other kind calls d.
 */
package app.dispatch3;

import com.inmobi.media.Q5_2;

public final class Q5Task implements Runnable {
    public final int kind;
    public final Q5_2 target;

    public Q5Task(Q5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any value other than 0, 1 or 2 selects d.
        switch (this.kind) {
            case 0:
                Q5_2.b(this.target);
                return;
            case 1:
                Q5_2.e(this.target);
                return;
            case 2:
                Q5_2.c(this.target);
                return;
            default:
                Q5_2.d(this.target);
                return;
        }
    }

}
