// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.r1_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class r1_2 {
    public static void b(String text) {
    }

    public static void b(k_2 target, String text) {
    }
}
