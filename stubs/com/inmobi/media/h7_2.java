// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.h7_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class h7_2 {
    public static void a(b2_2 value, h7_2 target) {
    }
}
