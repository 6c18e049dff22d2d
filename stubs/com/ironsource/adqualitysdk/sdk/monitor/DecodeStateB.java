// Stand-in for the Ad Quality SDK's string-decoder state (the position-XOR literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class DecodeStateB {
    public static final Object lock = new Object();
    public static int index;
    public static int key;
    public static int offset;
    public static int position;

    private DecodeStateB() {
    }
}
