// Stand-in for the Ad Quality SDK's string-decoder state (the key-bit header reorder used by the XOR literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class StringDecoder {
    public static final Object lock = new Object();
    public static int index;
    public static int position;
    public static int key;
    public static int offset;
    public static int lastOffset;
    public static int counter;

    // Moves the characters whose key bit matches the given bit into the four-char header, the rest after it.
    public static char[] prepare(long key, char[] chars, int bit) {
        int length = chars.length;
        char[] out = new char[length];
        int head = 0;
        int body = 4;
        for (int i = 0; i < length; i++) {
            if ((((key >>> i) & 1) != bit || head >= 4) && body < length) {
                out[body++] = chars[i];
            } else {
                out[head++] = chars[i];
            }
        }
        return out;
    }

    // The same reorder, under the name its callers use.
    public static char[] expand(long key, char[] chars, int bit) {
        return prepare(key, chars, bit);
    }

    // The same reorder, under the name its callers use.
    public static char[] decode(long key, char[] chars, int bit) {
        return prepare(key, chars, bit);
    }

    // The same reorder, under the name its callers use.
    public static char[] decodeBlock(long key, char[] chars, int bit) {
        return prepare(key, chars, bit);
    }

    private StringDecoder() {
    }
}
