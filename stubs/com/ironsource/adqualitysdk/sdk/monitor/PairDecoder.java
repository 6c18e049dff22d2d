// Stand-in for the Ad Quality SDK's string-decoder state (the digraph-table literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class PairDecoder {
    public static final Object lock = new Object();
    public static int first;
    public static int firstColumn;
    public static int firstRow;
    public static int index;
    public static int second;
    public static int secondColumn;
    public static int secondRow;

    private PairDecoder() {
    }
}
