/*
 * Describes one ad SDK to the monitor. getSdkClass returns the request class to look for, getName
 * and getDescription return decoded text, and getInfo builds a DtbAdBridge from a fresh decode of
 * the description.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.ImageFormat;
import android.view.ViewConfiguration;

import com.amazon.device.ads.DTBAdRequest;

public final class DtbRequestProvider extends KeyProviderBase {
    private static long seed = 2000707303426420125L;

    @Override
    public final String getName() {
        return decodeString("", 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();
    }

    @Override
    public final String getDescription() {
        return decodeString("", -ImageFormat.getBitsPerPixel(0)).intern();
    }

    @Override
    public final Class getSdkClass() {
        return DTBAdRequest.class;
    }

    @Override
    public final BridgeBase getInfo() {
        return new DtbAdBridge(this.getDescription());
    }

    // Decodes an obfuscated string by XOR-ing it with a key derived from the seed.
    private static String decodeString(String data, int offset) {
        char[] dataParam = data != null ? data.toCharArray() : null;

        synchronized (StringDecoder.lock) {
            char[] data2 = StringDecoder.expand(seed, dataParam, offset);
            // After expand, each char from index 4 on is XORed with one of the first four chars in
            // rotation and with (index - 4) times the seed, cut to 16 bits by the char cast. The
            // first four chars are then left out of the result.
            for (StringDecoder.index = 4; StringDecoder.index < data2.length; StringDecoder.index++) {
                StringDecoder.key = StringDecoder.index - 4;
                data2[StringDecoder.index] = (char) (data2[StringDecoder.index]
                        ^ data2[StringDecoder.index % 4] ^ StringDecoder.key * seed);
            }
            return new String(data2, 4, data2.length - 4);
        }
    }
}
