/*
 * Supplies a per-device identifier string. getDeviceId first reads a value from the platform's
 * secure settings. Only when that lookup returns null does it log a debug entry and fall back to a
 * random UUID kept in private shared preferences. The preferences file name, the preference keys
 * and the settings key all come from decryptString at call time, while reportPair and forwardPair
 * pass a string pair straight to the logger at info and debug level.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.UUID;

public final class DeviceIdentifier {

    private static long cipherKey = -687744399354335608L;

    public static void reportPair(final String reference, final String content) {
        AdQualityLogger.info(reference, content);
    }

    private static void forwardPair(final String reference, final String content) {
        AdQualityLogger.debug(reference, content);
    }

    /**
     * The first call with no stored value generates a UUID and saves it, and later calls return
     * the saved value while the preferences persist. A stored empty string counts as missing and
     * is replaced.
     */
    private static String getOrCreateInstallId(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(decryptString("", android.text.TextUtils.getTrimmedLength("")).intern(), Context.MODE_PRIVATE);
        String installId = preferences.getString(decryptString("", android.view.View.MeasureSpec.getMode(0x00)).intern(), null);
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            // commit writes synchronously, so the new id is persisted before it is returned.
            preferences.edit().putString(decryptString("", android.text.TextUtils.lastIndexOf("", '0', 0x00, 0x00) + 0x01).intern(), installId).commit();
        }
        return installId;
    }

    public static String getDeviceId(final Context context) {
        // Only null triggers the fallback; an empty string from the settings is returned as is.
        String id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), decryptString("", ViewConfiguration.getPressedStateDuration() >> 16).intern());
        if (id != null) {
            return id;
        }
        forwardPair(decryptString("", ViewConfiguration.getScrollBarFadeDuration() >> 16).intern(), decryptString("", View.MeasureSpec.getMode(0x00)).intern());
        return getOrCreateInstallId(context);
    }

    // Decodes an obfuscated string literal with the XOR key stream.
    private static String decryptString(String str, int mask) {
        char[] string = str != null ? str.toCharArray() : null;
        // Uses the same prefix-XOR scheme as ClassSelector.Builder, serialized on the shared
        // StringDecoder lock because the loop state is static.
        synchronized (StringDecoder.lock) {
            final char[] decrypted = StringDecoder.decode(cipherKey, string, mask);
            for (StringDecoder.position = 0x0004; StringDecoder.position < decrypted.length; StringDecoder.position++) {
                StringDecoder.lastOffset = StringDecoder.position - 0x0004;
                final long decode = cipherKey * StringDecoder.lastOffset;
                decrypted[StringDecoder.position] = (char)(decrypted[StringDecoder.position] ^ decrypted[StringDecoder.position % 0x0004] ^ decode);
            }
            return new String(decrypted, 0x0004, decrypted.length - 0x0004);
        }
    }
}
