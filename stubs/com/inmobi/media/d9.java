// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.d9: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class d9 {
    public static void a(q8_2 target, t8_2 value) {
    }
}
