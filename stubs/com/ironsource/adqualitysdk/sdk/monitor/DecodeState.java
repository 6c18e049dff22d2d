// Stand-in for the Ad Quality SDK's string-decoder state (the digraph-table literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class DecodeState {
    public static final Object lock = new Object();
    public static final Object cipherTable = new Object();
    public static int colA;
    public static int colB;
    public static int counter;
    public static int first;
    public static int firstCol;
    public static int firstColumn;
    public static int firstRow;
    public static int index;
    public static int position;
    public static int rowA;
    public static int rowB;
    public static int second;
    public static int secondCol;
    public static int secondColumn;
    public static int secondRow;

    private DecodeState() {
    }
}
