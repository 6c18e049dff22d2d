/*
 * Runnable that delivers one AdMetaInfo with a v8_2 target: kind 0 calls v8_2.B, and any other
 * kind calls v8_2.x.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.v8_2;

public final class V8InfoTask implements Runnable {
	public final int kind;
	public final v8_2 target;
	public final AdMetaInfo info;

    public V8InfoTask(v8_2 target, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                v8_2.B(this.target, this.info);
                return;
            default:
                v8_2.x(this.target, this.info);
                return;
        }
    }

}
