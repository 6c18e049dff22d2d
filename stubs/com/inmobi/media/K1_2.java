// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.K1_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class K1_2 {
    public static void a(K1_2 target, Ya value, int kind) {
    }

    public static void c(K1_2 target) {
    }

    public static void d(K1_2 target) {
    }

    public static void e(K1_2 target) {
    }

    public static void f(K1_2 target) {
    }

    public static void g(K1_2 target) {
    }
}
