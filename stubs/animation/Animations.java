// Stand-in for an animation library's easing curves (only bounceOut is called).
package animation;

public final class Animations {
    private Animations() {
    }

    public static final EasingCurve bounceOut = f -> {
        if (f < 0.36363637f) return 7.5625f * f * f;
        if (f < 0.72727275f) return 7.5625f * (f - 0.54545456f) * (f - 0.54545456f) + 0.75f;
        if (f < 0.90909094f) return 7.5625f * (f - 0.8181818f) * (f - 0.8181818f) + 0.9375f;
        return 7.5625f * (f - 0.95454544f) * (f - 0.95454544f) + 0.984375f;
    };
}
