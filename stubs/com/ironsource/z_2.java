// Stand-in for the ironSource (LevelPlay) SDK's obfuscated com.ironsource.z (decompiler rename z_2): plain (no ad server), its entry point does nothing.
package com.ironsource;

public class z_2 {
    public static void i(z_2 target, int messageId, String value) {
    }
}
