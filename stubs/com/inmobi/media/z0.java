// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.z0: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class z0 {
    public static void a(A0_2 target, byte value) {
    }
}
