// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.s_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class s_2 {
    public static void b(f5_2 target, Ka listener) {
    }

    public static void d(f5_2 target, Ka listener) {
    }
}
