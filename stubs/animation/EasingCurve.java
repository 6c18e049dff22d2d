// Stand-in for an animation library's Easing: maps the fraction of time to the fraction of the animation.
package animation;

public interface EasingCurve {
    float ease(float fraction);
}
