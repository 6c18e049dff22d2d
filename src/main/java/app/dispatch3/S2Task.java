/*
 * Runnable that passes an f5_2 target and a Ka object to s_2: kind 0 calls s_2.b, and any other
 * kind calls s_2.d, with both values in that order.
 */
package app.dispatch3;

import com.inmobi.media.Ka;
import com.inmobi.media.f5_2;

public final class S2Task implements Runnable {
	public final int kind;
	public final f5_2 target;
	public final Ka listener;

    public S2Task(f5_2 target, Ka ka, int kind) {
        this.kind = kind;
        this.target = target;
        this.listener = ka;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.s_2.b(this.target, this.listener);
                return;
            default:
                com.inmobi.media.s_2.d(this.target, this.listener);
                return;
        }
    }

}
