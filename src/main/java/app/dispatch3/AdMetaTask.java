/*
 * Runnable that carries a P1_2 target and an AdMetaInfo to whichever thread runs it, then passes
 * both to one of two static P1_2 methods chosen by mode.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.P1_2;

final public class AdMetaTask implements Runnable {
    public final int mode;
    public final P1_2 target;
    public final AdMetaInfo info;
    public AdMetaTask(P1_2 target, AdMetaInfo info, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }
    @Override public final void run() {
        switch (mode) {
            case 0: P1_2.z(target, info); return;
            // Every mode except 0, negatives included, routes to y.
            default: P1_2.y(target, info); return;
        }
    }
}
