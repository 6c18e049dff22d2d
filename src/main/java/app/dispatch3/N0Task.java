/*
 * Runnable that passes an n0 target, a timestamp, a flag and an La listener to n0.a, with the
 * stored callback cast to Activity for kind 0 and to View for any other kind.
 */
package app.dispatch3;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.La;
import com.inmobi.media.n0;

public final class N0Task implements Runnable {
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it; its run-time type
     * must match the kind, or the cast in run throws ClassCastException.
     */
    public final KeyEvent.Callback callback;
    public final int kind;
    public final La listener;
    public final boolean flag;
    public final n0 target;
    public final long timestamp;

    public N0Task(n0 target, KeyEvent.Callback callback, long timestamp, boolean flag, La listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.timestamp = timestamp;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                n0.a(this.target, (Activity) this.callback, this.timestamp, this.flag, this.listener);
                return;
            default:
                n0.a(this.target, (View) this.callback, this.timestamp, this.flag, this.listener);
                return;
        }
    }
}
