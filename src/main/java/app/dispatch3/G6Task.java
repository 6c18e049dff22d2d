/*
 * Runnable bound to one g6_2 object; kind 0 runs g6_2.b on it, and any other kind runs g6_2.a.
 */
package app.dispatch3;

import com.inmobi.media.g6_2;

public final class G6Task implements Runnable {
    public final int kind;
    public final g6_2 target;

    public G6Task(g6_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                g6_2.b(this.target);
                return;
            default:
                g6_2.a(this.target);
                return;
        }
    }

}
