// Stand-in for the Ad Quality SDK's string-decoder state (the multiply-with-carry literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class CipherLock {
    public static final Object lock = new Object();
    public static int current;
    public static int index;
    public static int lastKey;

    private CipherLock() {
    }
}
