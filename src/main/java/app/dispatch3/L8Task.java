/*
 * Runnable bound to one L8_2 object; kind 0 runs L8_2.b on it, and every other kind runs L8_2.a.
 */
package app.dispatch3;

import com.inmobi.media.L8_2;

public final class L8Task implements Runnable {
    public final int kind;
    public final L8_2 target;

    public L8Task(L8_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                L8_2.b(this.target);
                return;
            default:
                L8_2.a(this.target);
                return;
        }
    }

}
