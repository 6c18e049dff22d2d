// Stand-in for the Ad Quality SDK's string-decoder state (the multiply-with-carry literal decoders).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class KeystreamDecoder {
    public static final Object lock = new Object();
    public static int current;
    public static int position;

    private KeystreamDecoder() {
    }
}
