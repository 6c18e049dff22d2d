// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.J0_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class J0_2 {
    public static void a(Q0_2 target) {
    }

    public static void b(Q0_2 target) {
    }
}
