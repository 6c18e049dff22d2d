// Stand-in for the Ad Quality SDK's string-decoder state (the table-slice literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class ShiftCipherState {
    public static final Object lock = new Object();
    public static int index;

    private ShiftCipherState() {
    }
}
