// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.b6_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class b6_2 {
    public static void a(b6_2 target, C8_2 value) {
    }
}
