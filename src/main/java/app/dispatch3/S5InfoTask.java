/*
 * Runnable that delivers one AdMetaInfo with an S5_2 target: kind 0 calls S5_2.y, and any other
 * kind calls S5_2.B.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.S5_2;

public final class S5InfoTask implements Runnable {
	public final int kind;
	public final S5_2 target;
	public final AdMetaInfo info;

    public S5InfoTask(S5_2 target, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                S5_2.y(this.target, info);
                return;
            default:
                S5_2.B(this.target, info);
                return;
        }
    }
}
