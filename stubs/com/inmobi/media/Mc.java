// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Mc: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import java.util.Map;

public class Mc {
    public static void a(Mc target) {
    }

    public static void b(Mc target) {
    }

    public static void c(Mc target) {
    }

    public static void a(Mc target, Map map) {
    }

    public static void b(Mc target, Map map) {
    }

    public static void a(Mc target, InMobiAdRequestStatus status) {
    }

    public static void b(Mc target, InMobiAdRequestStatus status) {
    }

    public static void a(Mc target, B1_2 value) {
    }

    public static void a(Mc target, byte[] payload) {
    }

    public static void a(Mc target, AdMetaInfo info) {
    }

    public static void a(Mc target, rc value) {
    }
}
