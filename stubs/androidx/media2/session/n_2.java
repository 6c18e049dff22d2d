// Stand-in for media2's MediaController (obfuscated as n_2): its implementation's lock and extra callbacks.
package androidx.media2.session;

import java.util.ArrayList;

import pairs.CallbackPair;

public class n_2 {
    /** MediaControllerImplBase as the controller's callbacks are read from it. */
    public static class Impl {
        /** mLock */
        public final Object a = new Object();
        /** mExtraControllerCallbacks */
        public final ArrayList<CallbackPair> e = new ArrayList<>();
    }

    /** mImpl */
    public final Impl a = new Impl();
}
