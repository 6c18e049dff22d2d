/*
 * Posted by DelayedCallback, run calls SdkMonitor.performUpdate for the callback's monitor. A
 * Throwable from the update is caught and logged with a decoded tag and message, then passed on
 * through SdkMonitor.onUpdateFailed, and run returns without rethrowing.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.media.AudioTrack;

final class DelayedTask extends SafeTask {
    private static int branchState;
    private static long cipherKey = 3457255484627974385L;
    private static int branchSeed = 1;
    private DelayedCallback owner;

    public DelayedTask(DelayedCallback o) {
        super();
        owner = o;
    }

    // Decodes an obfuscated string literal with the class key.
    private static String decode(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // index and offset are static fields of StringDecoder, so the whole loop holds
        // StringDecoder.lock.
        synchronized (StringDecoder.lock) {
            char[] buffer = StringDecoder.prepare(cipherKey, chars, seed);
            StringDecoder.index = 4;
            while (true) {
                int pos = StringDecoder.index;
                if (pos >= buffer.length) {
                    return new String(buffer, 4, buffer.length - 4);
                }
                int step = StringDecoder.offset = pos - 4;
                // The offset counts from the first char after the four-char key block; e.g. pos 5
                // gives offset 1 and XORs with buffer[1] and cipherKey.
                buffer[pos] = (char) (int) (buffer[pos] ^ buffer[pos % 4] ^ step * cipherKey);
                pos++;
                StringDecoder.index = pos;
            }
        }
    }

    @Override
    public final void run() {
        int next = branchSeed + 93;
        branchState = next % 128;
        int parity = next % 2;
        try {
            if (parity != 0) {
                SdkMonitor.performUpdate(owner.outer);
                throw null;
            }
            SdkMonitor.performUpdate(owner.outer);
        } catch (Throwable e) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            String tag = decode("",
                    elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern();
            float minVolume = AudioTrack.getMinVolume();
            AdQualityLogger.errorWhenEnabled(tag,
                    decode("",
                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1).intern(), e);
            SdkMonitor.onUpdateFailed(owner.outer);
            return;
        }
        branchState = (branchSeed + 33) % 128;
    }
}
