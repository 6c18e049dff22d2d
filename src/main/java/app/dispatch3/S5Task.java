/*
 * Runnable that runs one of three static S5_2 methods on a stored S5_2: kind 0 calls x, kind 1
 * calls A, and any other kind calls z.
 */
package app.dispatch3;

import com.inmobi.media.S5_2;

public final class S5Task implements Runnable {
    public final int kind;
    public final S5_2 target;

    public S5Task(S5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                S5_2.x(this.target);
                return;
            case 1:
                S5_2.A(this.target);
                return;
            default:
                S5_2.z(this.target);
                return;
        }
    }

}
