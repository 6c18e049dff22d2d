/*
 * Runnable that carries one byte to a target picked by kind: kind 0 calls yc.a on a yc target, and
 * every other kind calls z0.a on an A0_2 target.
 */
package app.dispatch3;

import com.inmobi.media.A0_2;
import com.inmobi.media.yc;
import com.inmobi.media.z0;

public final class ByteTask implements Runnable {
	public final int kind;
	public final Object target;
	public final byte value;

    public ByteTask(Object obj, byte b, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = b;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                yc.a((yc) this.target, value);
                return;
            default:
                z0.a((A0_2) this.target, value);
                return;
        }
    }
}
