// Stand-in for the Ad Quality SDK's string-decoder state (the reverse table-lookup literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class TableDecoder {
    public static final Object lock = new Object();
    public static int index;
    public static int length;

    private TableDecoder() {
    }
}
