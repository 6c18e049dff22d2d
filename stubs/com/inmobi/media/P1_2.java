// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.P1_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class P1_2 {
    public static void x(P1_2 target, int arg) {
    }

    public static void y(P1_2 target, AdMetaInfo info) {
    }

    public static void z(P1_2 target, AdMetaInfo info) {
    }
}
