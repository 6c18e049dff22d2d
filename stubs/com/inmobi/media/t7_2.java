// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.t7_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class t7_2 {
    public static void a(t7_2 target) {
    }

    public static void b(t7_2 target) {
    }

    public static void d(t7_2 target) {
    }
}
