/*
 * Logging helpers for the monitor. logInfo prepends a decoded prefix to the tag and writes a plain
 * info line through AdQualityLogger. logError passes the tag, message, a hex hash of the message
 * and the throwable to ErrorReporter. Both update shared static counters.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.text.TextUtils;

import com.applovin.impl.D_2;

/**
 * Helper methods for logging
 */
public final class LogHelper {
    private static char keyA = 0x51D9;
    @SuppressWarnings("UnusedDeclaration")
    private static int sequenceIndex = 1;
    private static int sequenceTemp;
    private static char keyB = 0x43CD;
    private static char keyC = 0xB7DA;
    private static char keyD = 0x27A6;

    public static void logInfo(String tag, String text) {
        AdQualityLogger.infoPlain(decryptString("", TextUtils.indexOf("", "", 0) + 4).intern() + tag, text);
        sequenceIndex = (sequenceTemp + 7) % 128;
    }

    public static void logError(String tag, String text, Throwable throwable) {
        sequenceTemp = (sequenceIndex + 3) % 128;
        logWithStack(tag, text, throwable);
        int i = sequenceTemp + 57;
        sequenceIndex = i % 128;
        if (i % 2 == 0) {
            throw new NullPointerException();
        }
    }

    private static void logWithStack(String tag, String text, Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        // The hex form of the message's hashCode goes with the text as a short identifier, so text
        // must be non-null.
        ErrorReporter.report(D_2.g(decryptString("", TextUtils.getOffsetBefore("", 0) + 4), tag, builder), text,
                Integer.toHexString(text.hashCode()),
                throwable, null, false);
        int i = sequenceTemp + 123;
        sequenceIndex = i % 128;
        if (i % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Works on two-char blocks in sixteen rounds. Each round subtracts from one half a mix of the
     * other half shifted left and right, four key chars and a running sum that drops by a fixed
     * delta each round. The first stringLength chars are kept. The loop reads chars in pairs, so
     * the input length must be even.
     */
    private static String decryptString(String stringToRead, int stringLength) {
        char[] t = stringToRead != null ? stringToRead.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] result = new char[t.length];
            CipherState.position = 0;

            char k1_1 = keyD;
            char k2_1 = keyA;
            char k1_2 = keyB;
            char k2_2 = keyC;

            char[] block = new char[2];
            while (CipherState.position < t.length) {
                int i = CipherState.position;
                block[0] = t[i];
                block[1] = t[i + 1];
                int DELTA = 0x9E37;
                int sum = 0xE370;
                for (int j = 0; j < 16; j += 1) {
                    block[1] -= ((block[0] << 4) + k1_1) ^ (block[0] + sum) ^ ((block[0] >>> 5) + k2_1);
                    block[0] -= ((block[1] << 4) + k1_2) ^ (block[1] + sum) ^ ((block[1] >>> 5) + k2_2);
                    sum -= DELTA;
                }
                result[CipherState.position] = block[0];
                result[CipherState.position + 1] = block[1];
                CipherState.position += 2;
            }

            return new String(result, 0, stringLength);
        }
    }
}
