// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Q5_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class Q5_2 {
    public static void a(Q5_2 target, int arg) {
    }

    public static void a(Q5_2 target, E0_2 value) {
    }

    public static void b(Q5_2 target) {
    }

    public static void c(Q5_2 target) {
    }

    public static void d(Q5_2 target) {
    }

    public static void e(Q5_2 target) {
    }
}
