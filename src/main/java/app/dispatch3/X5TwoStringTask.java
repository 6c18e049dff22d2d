/*
 * Runnable that passes an X5_2 target and two strings, first and then second, to one of four
 * static X5_2 methods chosen by kind: 0 to b, 1 to a, 2 to c, and any other kind to d.
 */
package app.dispatch3;

import com.inmobi.media.X5_2;

public final class X5TwoStringTask implements Runnable {
    public final String first;
    public final int kind;
    public final String second;
    public final X5_2 target;

    public X5TwoStringTask(X5_2 target, String first, String second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The same two strings go to every branch in the same order, so only the called method
        // differs.
        switch (this.kind) {
            case 0:
                X5_2.b(this.target, this.first, this.second);
                return;
            case 1:
                X5_2.a(this.target, this.first, this.second);
                return;
            case 2:
                X5_2.c(this.target, this.first, this.second);
                return;
            default:
                X5_2.d(this.target, this.first, this.second);
                return;
        }
    }

}
