// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.S5_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class S5_2 {
    public static void x(S5_2 target) {
    }

    public static void z(S5_2 target) {
    }

    public static void A(S5_2 target) {
    }

    public static void y(S5_2 target, AdMetaInfo info) {
    }

    public static void B(S5_2 target, AdMetaInfo info) {
    }
}
