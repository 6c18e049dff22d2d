/*
 * Runnable that runs one of three static v8_2 methods on a stored v8_2: kind 0 calls z, kind 1
 * calls C, and any other kind calls y.
 */
package app.dispatch3;

import com.inmobi.media.v8_2;

public final class V8Task implements Runnable {
    public final int kind;
    public final v8_2 target;

    public V8Task(v8_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                v8_2.z(this.target);
                return;
            case 1:
                v8_2.C(this.target);
                return;
            default:
                v8_2.y(this.target);
                return;
        }
    }

}
