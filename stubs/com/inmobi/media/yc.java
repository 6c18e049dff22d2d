// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.yc: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class yc {
    public static void a(yc target, byte value) {
    }
}
