// Stand-in for androidx.fragment's SpecialEffectsController operation (obfuscated as E0_2): its fragment.
package androidx.fragment.app;

public class E0_2 {
    /** The operation's fragment, as far as the merged fragments call it. */
    public static class FragmentRef {
        public Object enterTransitionCallback;

        public Object getEnterTransitionCallback() {
            return enterTransitionCallback;
        }
    }

    /** fragment */
    public final FragmentRef c = new FragmentRef();
}
