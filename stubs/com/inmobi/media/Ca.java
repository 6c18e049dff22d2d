// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Ca: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class Ca {
    public static void a(Ca target) {
    }

    public static void b(Ca target) {
    }
}
