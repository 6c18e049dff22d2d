// Stand-in for the Ad Quality SDK's string-decoder state (the digraph-table literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class DigraphState {
    public static final Object LOCK = new Object();
    public static int first;
    public static int firstCol;
    public static int firstRow;
    public static int index;
    public static int second;
    public static int secondCol;
    public static int secondRow;

    private DigraphState() {
    }
}
