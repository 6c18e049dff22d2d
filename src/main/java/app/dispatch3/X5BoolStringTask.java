/*
 * Runnable that passes an X5_2 target, a flag and a string to X5_2.b for kind 0, or to X5_2.a for
 * any other kind.
 */
package app.dispatch3;

import com.inmobi.media.X5_2;

public final class X5BoolStringTask implements Runnable {
    public final boolean flag;
    public final int kind;
    public final String text;
    public final X5_2 target;

    public X5BoolStringTask(X5_2 target, boolean flag, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        // Kind 0 maps to b, not a; the flag and the string go to both methods in the same order.
        switch (this.kind) {
            case 0:
                X5_2.b(this.target, this.flag, this.text);
                return;
            default:
                X5_2.a(this.target, this.flag, this.text);
                return;
        }
    }

}
