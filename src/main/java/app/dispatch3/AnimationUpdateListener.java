/*
 * Forwards each frame of a ValueAnimator to one of three handlers picked by kind. Kinds 0 and 1
 * pass the stored target, the view and the animator to Z0_2.a or Z0_2.b. Every other kind ignores
 * the animator and redraws the parent of a wrapped adapter's view.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.view.View;

import app.adapter.AdapterDelegate;
import app.adapter.WrapperAdapter;

import com.inmobi.media.I7_2;
import com.inmobi.media.Z0_2;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final View view;

    public AnimationUpdateListener(View view, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // kind is fixed at construction, so every update of one listener takes the same branch.
        switch (this.kind) {
            case 0:
                Z0_2.a((I7_2) this.target, this.view, valueAnimator);
                return;
            case 1:
                Z0_2.b((I7_2) this.target, this.view, valueAnimator);
                return;
            // For this branch the target must be a WrapperAdapter whose delegate is an
            // AdapterDelegate with a view attached to a parent View, or the casts or the
            // invalidate call fail on each frame.
            default:
                ((View)((AdapterDelegate)((WrapperAdapter) this.target).delegate).view.getParent()).invalidate();
                return;
        }
    }
}
