// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.A_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class A_2 {
    public static void b(int arg, E1_2 target) {
    }
}
