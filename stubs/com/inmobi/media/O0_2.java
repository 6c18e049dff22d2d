// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.O0_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import java.lang.ref.WeakReference;

public class O0_2 {
    public static void a(Q0_2 target, WeakReference reference) {
    }

    public static void b(Q0_2 target, WeakReference reference) {
    }
}
