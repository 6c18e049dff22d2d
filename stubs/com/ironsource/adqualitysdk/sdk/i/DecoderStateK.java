// Stand-in for the Ad Quality SDK's string-decoder state (the running-delta literal decoder).
package com.ironsource.adqualitysdk.sdk.i;

public final class DecoderStateK {
    public static final Object LOCK = new Object();
    public static int cursor;
    public static int key;
    public static int step;
    public static char current;
    public static char previous;

    private DecoderStateK() {
    }
}
