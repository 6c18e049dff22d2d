/*
 * Runnable that passes a Kotlin Function1 and a wa object to one of three static methods: kind 0
 * to qa.a, kind 1 to wa.a, and any other kind to wa.b.
 */
package app.dispatch3;

import com.inmobi.media.qa;
import com.inmobi.media.wa;

public final class WaTask implements Runnable {
	public final int kind;
	public final kotlin.jvm.functions.Function1 listener;
	public final wa handler;

    public WaTask(int kind, kotlin.jvm.functions.Function1 stringCallback, wa handler) {
        this.kind = kind;
        this.listener = stringCallback;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Every branch receives the callback first and the wa object second.
        switch (this.kind) {
            case 0:
                qa.a(this.listener, this.handler);
                return;
            case 1:
                wa.a(this.listener, this.handler);
                return;
            default:
                wa.b(this.listener, this.handler);
                return;
        }
    }

}
