// Stand-in for the Ad Quality SDK's Blowfish-style literal decoder (its round function and subkey order).
package com.ironsource.adqualitysdk.sdk.monitor;

import java.math.BigInteger;

public final class BlockCipher {
    public static final Object lock = new Object();
    public static final Object LOCK = lock;
    public static int index;
    public static int left;
    public static int right;

    // Blowfish's initial S-boxes: the hexadecimal digits of pi after the 18 words of the P-array.
    private static final int[][] SBOX = piSboxes();

    private BlockCipher() {
    }

    // Reverses the subkey order (the decoders decrypt, so they run the subkeys backwards).
    public static void expandKey(int[] keys) {
        for (int i = 0; i < keys.length / 2; i++) {
            int swap = keys[i];
            keys[i] = keys[keys.length - 1 - i];
            keys[keys.length - 1 - i] = swap;
        }
    }

    public static void reverseKeys(int[] keys) {
        expandKey(keys);
    }

    public static void transformKeys(int[] keys) {
        expandKey(keys);
    }

    // Blowfish's F function.
    public static int round(int value) {
        return ((SBOX[0][value >>> 24] + SBOX[1][(value >>> 16) & 0xFF]) ^ SBOX[2][(value >>> 8) & 0xFF])
                + SBOX[3][value & 0xFF];
    }

    public static int feistel(int value) {
        return round(value);
    }

    public static int roundFunction(int value) {
        return round(value);
    }

    // Computes pi in binary fixed point (Machin's formula) and cuts its fraction into 32-bit words.
    private static int[][] piSboxes() {
        int words = 18 + 4 * 256;
        int bits = 32 * words + 64;
        BigInteger one = BigInteger.ONE.shiftLeft(bits);
        BigInteger pi = arctanInverse(5, one).shiftLeft(4).subtract(arctanInverse(239, one).shiftLeft(2));
        BigInteger fraction = pi.subtract(BigInteger.valueOf(3).shiftLeft(bits));
        int[][] boxes = new int[4][256];
        for (int i = 18; i < words; i++) {
            int word = fraction.shiftRight(bits - 32 * (i + 1)).intValue();
            boxes[(i - 18) / 256][(i - 18) % 256] = word;
        }
        return boxes;
    }

    private static BigInteger arctanInverse(int x, BigInteger one) {
        BigInteger square = BigInteger.valueOf((long) x * x);
        BigInteger term = one.divide(BigInteger.valueOf(x));
        BigInteger sum = term;
        for (int k = 1; term.signum() != 0; k++) {
            term = term.divide(square);
            BigInteger part = term.divide(BigInteger.valueOf(2L * k + 1));
            sum = (k % 2 == 1) ? sum.subtract(part) : sum.add(part);
        }
        return sum;
    }
}
