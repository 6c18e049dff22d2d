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
        CipherState.prepareKeys(keys);
    }

    // Reverses the subkey order (the decoders decrypt, so they run the subkeys backwards).
    public static void updateKeys(int[] keys) {
        CipherState.prepareKeys(keys);
    }

    // The round function of the block decoders.
    public static int roundFunction(int value) {
        return BlockCipher.round(value);
    }

    private BlockCipherState() {
    }
}
