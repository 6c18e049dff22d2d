// Stand-in for the ironSource (LevelPlay) SDK's obfuscated com.ironsource.ed: plain (no ad server), its entry point does nothing.
package com.ironsource;

public class ed {
    public static void K(ed target, int messageId, String value) {
    }
}
