/*
 * Runnable that runs one of two static Ca methods on a stored Ca: kind 0 calls Ca.b, and every
 * other kind calls Ca.a.
 */
package app.dispatch3;

import com.inmobi.media.Ca;

public final class CaTask implements Runnable {
	public final int kind;
	public final Ca target;

    public CaTask(Ca ca, int kind) {
        this.kind = kind;
        target = ca;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Ca.b(target);
                return;
            default:
                Ca.a(target);
                return;
        }
    }

}
