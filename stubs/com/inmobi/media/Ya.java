// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Ya: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class Ya {
    public static void a(Ya target) {
    }

    public static void b(Ya target) {
    }

    public static void c(Ya target) {
    }

    public static void a(Ya target, String value) {
    }
}
