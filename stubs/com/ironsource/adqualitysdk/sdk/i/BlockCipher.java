// Stand-in for the Ad Quality SDK's string-decoder state (the Blowfish-style literal decoder).
package com.ironsource.adqualitysdk.sdk.i;

public final class BlockCipher {
    public static final Object LOCK = new Object();
    public static int index;
    public static int left;
    public static int right;

    // Reverses the subkey order (the decoders decrypt, so they run the subkeys backwards).
    public static void round(int[] keys) {
        for (int i = 0; i < keys.length / 2; i++) {
            int swap = keys[i];
            keys[i] = keys[keys.length - 1 - i];
            keys[keys.length - 1 - i] = swap;
        }
    }

    // The round function of the block decoders.
    public static int rotate(int value) {
        return com.ironsource.adqualitysdk.sdk.monitor.BlockCipher.round(value);
    }

    private BlockCipher() {
    }
}
