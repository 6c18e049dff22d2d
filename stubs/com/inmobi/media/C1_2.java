// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.C1_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class C1_2 {
    public static void a(C1_2 target, AdMetaInfo info) {
    }

    public static void b(C1_2 target, AdMetaInfo info) {
    }
}
