// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.pb: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class pb {
    public static void a(pb target, qb value) {
    }
}
