// Stand-in for the Ad Quality SDK's string-decoder state (the table-slice XOR literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class CharDecoderState {
    public static final Object lock = new Object();
    public static final Object keySeed = new Object();
    public static int index;

    private CharDecoderState() {
    }
}
