/*
 * Describes one ad SDK to the monitor. getSdkClass returns the SDK entry class, getName and
 * getDescription return decoded text, and getInfo wraps the description in an SdkInfo. decode runs
 * a 16-round Feistel network over pairs of ints and holds the DecoderAES lock, because its working
 * state sits in shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.widget.ExpandableListView;

import com.applovin.sdk.AppLovinSdk;

/**
 * Provides information about the AppLovin SDK.
 */
public final class SdkInfoProvider extends KeyProviderBase {
    private static int[] keys = {};

    // Decodes an obfuscated string with a 16-round block cipher keyed by the key table.
    private static String decode(int[] data, int length) {
        synchronized (DecoderAES.lock) {
            char[] block = new char[4];
            // Each pair of ints yields four chars, so the buffer is twice the length of data and
            // the length argument then trims it. For example, four ints give eight chars and a
            // length of 7 keeps seven.
            char[] decryptedString = new char[data.length << 1];
            // Cloned so that expandKey, called before and after each block, works on a copy and
            // the static keys start the same on every call.
            int[] keysCopy = keys.clone();
            for (DecoderAES.index = 0; DecoderAES.index < data.length; DecoderAES.index += 2) {
                int position = DecoderAES.index;
                block[0] = (char) (data[position] >> 16);
                block[1] = (char) data[position];
                block[2] = (char) (data[position + 1] >> 16);
                block[3] = (char) data[position + 1];

                DecoderAES.left = (block[0] << 16) + block[1];
                DecoderAES.right = (block[2] << 16) + block[3];

                DecoderAES.expandKey(keysCopy);

                for (int round = 0; round < 16; round++) {
                    int mixed = DecoderAES.mix(DecoderAES.left ^= keysCopy[round]) ^ DecoderAES.right;
                    int previousLeft = DecoderAES.left;
                    DecoderAES.left = mixed;
                    DecoderAES.right = previousLeft;
                }

                // Undoes the swap made by the last round before key words 16 and 17 are applied.
                int previousLeft = DecoderAES.left;
                DecoderAES.left = DecoderAES.right;
                DecoderAES.right = previousLeft;

                DecoderAES.right ^= keysCopy[16];
                DecoderAES.left ^= keysCopy[17];

                block[0] = (char) (DecoderAES.left >>> 16);
                block[1] = (char) DecoderAES.left;
                block[2] = (char) (DecoderAES.right >>> 16);
                block[3] = (char) DecoderAES.right;

                DecoderAES.expandKey(keysCopy);

                decryptedString[DecoderAES.index << 1] = block[0];
                decryptedString[(DecoderAES.index << 1) + 1] = block[1];
                decryptedString[(DecoderAES.index << 1) + 2] = block[2];
                decryptedString[(DecoderAES.index << 1) + 3] = block[3];
            }
            return new String(decryptedString, 0, length);
        }
    }

    @Override
    public final String getName() {
        // getPackedPositionGroup(0L) is 0, so 28 chars are kept.
        return decode(new int[]{}, ExpandableListView.getPackedPositionGroup(0L) + 28).intern();
    }

    @Override
    public final String getDescription() {
        // Color.rgb(0, 0, 0) is -16777216, so 8 chars are kept.
        return decode(new int[]{}, Color.rgb(0, 0, 0) + 16777224).intern();
    }

    @Override
    public final Class getSdkClass() {
        return AppLovinSdk.class;
    }

    @Override
    public final BridgeBase getInfo() {
        return new SdkInfo(this.getDescription());
    }
}
