/*
 * Runnable holding a WeakReference that it hands, without reading it, to d8_2.b for kind 0 or
 * d8_2.a otherwise, so the referent may already be cleared when those run.
 */
package app.dispatch3;

import com.inmobi.media.d8_2;

import java.lang.ref.WeakReference;

public final class WeakRefTask implements Runnable {
    public final int kind;
    public final WeakReference reference;

    public WeakRefTask(WeakReference target, int kind) {
        this.kind = kind;
        this.reference = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                d8_2.b(this.reference);
                return;
            default:
                d8_2.a(this.reference);
                return;
        }
    }
}
