/*
 * Runnable that passes an X5_2 target and one string to X5_2.a for kind 0, or to X5_2.b for any
 * other kind.
 */
package app.dispatch3;

import com.inmobi.media.X5_2;

public final class X5StringTask implements Runnable {
    public final int kind;
    /**
     * Filled from the constructor's url parameter.
     */
    public final String origin;
    public final X5_2 target;

    public X5StringTask(X5_2 target, String url, int kind) {
        this.kind = kind;
        this.target = target;
        this.origin = url;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                X5_2.a(this.target, this.origin);
                return;
            default:
                X5_2.b(this.target, this.origin);
                return;
        }
    }
}
