/*
 * Runnable bound to one t7_2 object; kind 0 runs t7_2.a, kind 1 runs t7_2.d, and any other kind
 * runs t7_2.b on it.
 */
package app.dispatch3;

import com.inmobi.media.t7_2;

public final class T7Task implements Runnable {
    public final int kind;
    public final t7_2 target;

   public T7Task(t7_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                t7_2.a(target);
                return;
            case 1:
                t7_2.d(target);
                return;
            default:
                t7_2.b(target);
                return;
        }
    }
}
