// Stand-in for the Ad Quality SDK's string-decoder state (the digraph-table literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class Consumer {
    public static final Object lock = new Object();
    public static final Object object = new Object();
    public static int charA;
    public static int charB;
    public static int colA;
    public static int colB;
    public static int firstChar;
    public static int firstColumn;
    public static int firstRow;
    public static int index;
    public static int rowA;
    public static int rowB;
    public static int s;
    public static int s0;
    public static int s1;
    public static int s2;
    public static int s3;
    public static int row0;
    public static int row1;
    public static int secondChar;
    public static int secondColumn;
    public static int secondRow;

    private Consumer() {
    }
}
