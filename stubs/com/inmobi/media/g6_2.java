// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.g6_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class g6_2 {
    public static void a(g6_2 target) {
    }

    public static void b(g6_2 target) {
    }

    public static void a(g6_2 target, d2_2 value) {
    }
}
