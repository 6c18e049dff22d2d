// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.l6_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import java.util.Map;

public class l6_2 {
    public static void a(Map map, h6_2 value) {
    }
}
