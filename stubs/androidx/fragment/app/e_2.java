// Stand-in for androidx.fragment's animation info (obfuscated as e_2): ends its animating-away signal.
package androidx.fragment.app;

public class e_2 {
    /** the special-effects operation's holder of the animating-away signal */
    public static class Operation {
        public final AnimatingAway a = new AnimatingAway();
    }

    /** the signal's listener: told when the view's animation ended */
    public static class AnimatingAway {
        public final java.util.List<e_2> ended = new java.util.ArrayList<>();

        public void c(e_2 info) {
            ended.add(info);
        }
    }

    public final Operation c = new Operation();
}
