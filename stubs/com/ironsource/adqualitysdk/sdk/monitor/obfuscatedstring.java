// Stand-in for the Ad Quality SDK's string-decoder state (the digraph-table literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class obfuscatedstring {
    public static final Object LOCK = new Object();
    public static int col1;
    public static int col2;
    public static int firstChar;
    public static int index;
    public static int row1;
    public static int row2;
    public static int secondChar;

    private obfuscatedstring() {
    }
}
