/*
 * Touch listener that forwards each event and its view to one of four Q3 methods on a stored Q3,
 * chosen by kind: 0 to a, 1 to c, 2 to b, and any other kind to d.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Q3;

public final class TouchDispatcher implements android.view.View.OnTouchListener {
    public final int kind;
    public final Q3 target;

    public TouchDispatcher(Q3 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return Q3.a(this.target, view, motionEvent);
            case 1:
                return Q3.c(this.target, view, motionEvent);
            case 2:
                return Q3.b(this.target, view, motionEvent);
            default:
                return Q3.d(this.target, view, motionEvent);
        }
    }
}
