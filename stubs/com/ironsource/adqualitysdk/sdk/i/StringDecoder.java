// Stand-in for the Ad Quality SDK's string-decoder state (the key-bit header reorder used by the XOR literal decoders).
package com.ironsource.adqualitysdk.sdk.i;

public final class StringDecoder {
    public static final Object LOCK = new Object();
    public static int index;
    public static int position;

    // Moves the characters whose key bit matches the given bit into the four-char header, the rest after it.
    public static char[] transform(long key, char[] chars, int bit) {
        return com.ironsource.adqualitysdk.sdk.monitor.StringDecoder.prepare(key, chars, bit);
    }

    private StringDecoder() {
    }
}
