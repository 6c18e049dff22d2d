/*
 * Runnable that delivers one AdMetaInfo to a C1_2 target: kind 0 calls C1_2.b, and any other kind
 * calls C1_2.a, each with the stored target and info.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.C1_2;

public final class C1InfoTask implements Runnable {
	public final int kind;
	public final C1_2 target;
	public final AdMetaInfo info;

    public C1InfoTask(C1_2 target, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                C1_2.b(this.target, this.info);
                return;
            default:
                C1_2.a(this.target, this.info);
                return;
        }
    }

}
