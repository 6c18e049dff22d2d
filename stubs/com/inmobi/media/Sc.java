// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Sc: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

public class Sc {
    public static void b(boolean value) {
    }
}
