// Stand-in for the Ad Quality SDK's string-decoder state (the table-slice XOR literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class DecodeLock {
    public static final Object lock = new Object();
    public static int index;

    private DecodeLock() {
    }
}
