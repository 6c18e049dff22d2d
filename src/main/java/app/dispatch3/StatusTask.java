/*
 * Runnable that delivers an InMobiAdRequestStatus with its Mc target to one of two static Mc
 * methods once it runs, the method chosen by mode.
 */
package app.dispatch3;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Mc;

final public class StatusTask implements Runnable {
    public final int mode;
    public final Mc target;
    public final InMobiAdRequestStatus status;
    public StatusTask(Mc target, InMobiAdRequestStatus status, int mode) {
        this.mode = mode;
        this.target = target;
        this.status = status;
    }
    @Override public final void run() {
        switch (mode) {
            case 0: Mc.a(target, status); return;
            // All nonzero modes call b.
            default: Mc.b(target, status); return;
        }
    }
}
