// Stand-in for the Ad Quality SDK's string-decoder state (the shift/rotate literal decoder).
package com.ironsource.adqualitysdk.sdk.i;

public final class ByteState {
    public static final Object LOCK = new Object();
    public static int index;
    public static int current;
    public static int shift;

    private ByteState() {
    }
}
