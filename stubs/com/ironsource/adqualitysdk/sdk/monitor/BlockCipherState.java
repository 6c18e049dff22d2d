// Stand-in for the Ad Quality SDK's string-decoder state (the Blowfish-style literal decoder).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class BlockCipherState {
    public static final Object lock = new Object();
    public static final Object LOCK = new Object();
    public static int index;
    public static int left;
    public static int right;

    // Reverses the subkey order (the decoders decrypt, so they run the subkeys backwards).
    public static void mixKeys(int[] keys) {
        for (int i = 0; i < keys.length / 2; i++) {
            int swap = keys[i];
            keys[i] = keys[keys.length - 1 - i];
            keys[keys.length - 1 - i] = swap;
        }
    }

    // Reverses the subkey order (the decoders decrypt, so they run the subkeys backwards).
    public static void updateKeys(int[] keys) {
        for (int i = 0; i < keys.length / 2; i++) {
            int swap = keys[i];
            keys[i] = keys[keys.length - 1 - i];
            keys[keys.length - 1 - i] = swap;
        }
    }

    // The round function of the block decoders.
    public static int roundFunction(int value) {
        return BlockCipher.round(value);
    }

    private BlockCipherState() {
    }
}
