/*
 * Runnable that passes a Q0_2 target and a Ya value to Q0_2.b or Q0_2.c when run, depending on
 * mode.
 */
package app.dispatch3;

import com.inmobi.media.Q0_2;
import com.inmobi.media.Ya;

final public class ValueTask implements Runnable {
    public final int mode;
    public final Q0_2 target;
    public final Ya value;
    public ValueTask(Q0_2 target, Ya value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }
    @Override public final void run() {
        switch (mode) {
            case 0: Q0_2.b(target, value); return;
            // Any mode other than 0 calls c.
            default: Q0_2.c(target, value); return;
        }
    }
}
