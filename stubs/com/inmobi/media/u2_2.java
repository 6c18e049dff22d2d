// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.u2_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class u2_2 {
    public static void a(String text, boolean flag, f5_2 listener, X1_2 handler) {
    }

    public static void b(String text, boolean flag, f5_2 listener, X1_2 handler) {
    }

    public static void a(i2_2 target, f5_2 listener) {
    }
}
