// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Q7_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class Q7_2 {
    public static void a(Object value, Q7_2 target) {
    }
}
