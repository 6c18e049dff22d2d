/*
 * Runnable bound to one X5_2 object; kind 0 runs X5_2.a, kind 1 runs X5_2.b, and any other kind
 * runs X5_2.c on it.
 */
package app.dispatch3;

import com.inmobi.media.X5_2;

public final class X5Task implements Runnable {
    public final int kind;
    public final X5_2 target;

    public X5Task(X5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                X5_2.a(this.target);
                return;
            case 1:
                X5_2.b(this.target);
                return;
            default:
                X5_2.c(this.target);
                return;
        }
    }

}
