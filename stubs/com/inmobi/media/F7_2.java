// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.F7_2 (its video player's audio-focus handler): plain (no ad server), its entry point does nothing.
package com.inmobi.media;

public class F7_2 {
    public static void a(F7_2 target, int focusChange) {
    }
}
