// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.v8_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class v8_2 {
    public static void x(v8_2 target, AdMetaInfo info) {
    }

    public static void B(v8_2 target, AdMetaInfo info) {
    }

    public static void y(v8_2 target) {
    }

    public static void z(v8_2 target) {
    }

    public static void C(v8_2 target) {
    }
}
