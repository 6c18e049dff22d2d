/*
 * Runnable holding a string, a flag, an f5_2 and an X1_2, which it passes in that order to u2_2.a
 * when kind is 0, or to u2_2.b otherwise.
 */
package app.dispatch3;

import com.inmobi.media.X1_2;
import com.inmobi.media.f5_2;
import com.inmobi.media.u2_2;

public final class U2Task implements Runnable {
    public final int kind;
    public final String text;
    public final boolean flag;
    public final f5_2 listener;
    public final X1_2 handler;

    /**
     * Values are stored as given and none is checked, so any null reaches the u2_2 method
     * unchanged.
     */
    public U2Task(String text, boolean flag, f5_2 listener, X1_2 handler, int kind) {
        this.kind = kind;
        this.text = text;
        this.flag = flag;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                u2_2.a(this.text, this.flag, this.listener, this.handler);
                return;
            default:
                u2_2.b(this.text, this.flag, this.listener, this.handler);
                return;
        }
    }
}
