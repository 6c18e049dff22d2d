// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.d8_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import java.lang.ref.WeakReference;

public class d8_2 {
    public static void a(WeakReference reference) {
    }

    public static void b(WeakReference reference) {
    }
}
