/*
 * Routes tagged messages to android.util.Log at error, verbose, info or debug level, deciding from
 * LogConfig whether each one prints. When LogConfig reports logging enabled, a message prints at
 * its level using the tag built from the first name. Otherwise it prints only if the caller's flag
 * allows it and the configured ISAdQualityLogLevel admits that level, using the second name. Most
 * public entry points pass the same name for both tags and forward to logInternal,
 * verboseInternal, infoInternal or debugWithValue. Tags and the value separator come from
 * decodeString, which shares position state through ArrayDecoder under its lock, and two static
 * counters are advanced modulo 128 on nearly every call.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.util.Log;

import com.applovin.impl.D_2;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

public final class AdQualityLogger {
    /**
     * Lookup table that decodeString indexes with each shifted source element.
     */
    private static char[] decodeTable = {};
    /**
     * Subtracted from every table entry read by decodeString to give the output character.
     */
    private static int decodeOffset = 254;
    /**
     * Checked first by decodeString: when true the ISO-8859-1 bytes of the last argument are
     * decoded and the other sources are ignored.
     */
    private static boolean useByteSource = true;
    private static boolean useCharSource = true;
    /**
     * Two counters shared by every method with no locking; each update adds a constant and reduces
     * modulo 128, so both stay in 0..127, and the parity of some sums picks between branches.
     */
    private static int ISStorageType = 1;
    private static int callCounter = 0;

    /**
     * The enabled flag from LogConfig; when true, callers print at their own level and skip the
     * level check.
     */
    private static boolean isLoggingEnabled() {
        callCounter = (ISStorageType + 43) % 128;
        boolean isEnabled = LogConfig.getInstance().isEnabled();
        ISStorageType = (callCounter + 63) % 128;
        return isEnabled;
    }

    private static ISAdQualityLogLevel getLogLevel() {
        int i = callCounter + 59;
        ISStorageType = i % 128;
        if (i % 2 == 0) {
            LogConfig.getInstance().getLevel();
            throw null;
        }
        ISAdQualityLogLevel level = LogConfig.getInstance().getLevel();
        callCounter = (ISStorageType + 23) % 128;
        return level;
    }

    /**
     * Enabled means Log.e with the tag from str, whatever z and the level are; otherwise output
     * needs both z and a level admitting ERROR, and then uses the tag from str2. Since error
     * passes z as false, it prints only while logging is enabled.
     */
    private static void logInternal(String str, String str2, String str3, Throwable th, boolean z) {
        if (!isLoggingEnabled()) {
            if (z) {
                callCounter = (ISStorageType + 117) % 128;
                if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR)) {
                    ISStorageType = (callCounter + 51) % 128;
                    Log.e(buildTag(str2), str3, th);
                }
            }
            return;
        }
        int i = ISStorageType + 113;
        callCounter = i % 128;
        if (i % 2 != 0) {
            Log.e(buildTag(str), str3, th);
            int i2 = 56 / 0;
        } else {
            Log.e(buildTag(str), str3, th);
        }
    }

    /**
     * Passes true as the flag, so debug output is level-gated rather than suppressed when logging
     * is disabled.
     */
    private static void logObject(String str, String str2, String str3, Object obj) {
        int i = callCounter + 3;
        ISStorageType = i % 128;
        int i2 = i % 2;
        debugWithValue(str, str2, str3, obj, true);
        callCounter = (ISStorageType + 99) % 128;
    }

    public static void verbose(String str, String str2) {
        callCounter = (ISStorageType + 37) % 128;
        verboseInternal(str, str, str2);
        int i = ISStorageType + 77;
        callCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 67 / 0;
        }
    }

    /**
     * Has no caller flag: when logging is disabled, only the VERBOSE level check decides.
     */
    private static void verboseInternal(String str, String str2, String str3) {
        int i = ISStorageType + 87;
        callCounter = i % 128;
        if (i % 2 != 0) {
            isLoggingEnabled();
            throw null;
        }
        if (isLoggingEnabled()) {
            Log.v(buildTag(str), str3);
            return;
        }
        if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE)) {
            Log.v(buildTag(str2), str3);
            callCounter = (ISStorageType + 105) % 128;
        }
    }

    /**
     * Counter parity picks the flag: an odd sum passes false, which suppresses level-gated output
     * when logging is disabled.
     */
    public static void info(String str, String str2) {
        int i = ISStorageType + 107;
        callCounter = i % 128;
        if (i % 2 != 0) {
            infoInternal(str, str, str2, false);
        } else {
            infoInternal(str, str, str2, true);
        }
        int i2 = ISStorageType + 95;
        callCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 34 / 0;
        }
    }

    /**
     * z lets a disabled logger still print when the configured level admits INFO; with z false,
     * output depends on the enabled flag alone.
     */
    private static void infoInternal(String str, String str2, String str3, boolean z) {
        int i = ISStorageType + 13;
        callCounter = i % 128;
        if (i % 2 != 0) {
            isLoggingEnabled();
            throw null;
        }
        if (isLoggingEnabled()) {
            Log.i(buildTag(str), str3);
            return;
        }
        if (z) {
            callCounter = (ISStorageType + 101) % 128;
            if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO)) {
                Log.i(buildTag(str2), str3);
                callCounter = (ISStorageType + 77) % 128;
            }
        }
        int i2 = callCounter + 75;
        ISStorageType = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 62 / 0;
        }
    }

    /**
     * Same tag for both names; z decides whether the level check applies when logging is disabled.
     */
    public static void logIfFlagged(String str, String str2, boolean z) {
        callCounter = (ISStorageType + 25) % 128;
        logConditional(str, str, str2, z);
        ISStorageType = (callCounter + 117) % 128;
    }

    /**
     * Passes false as the flag, so the debug line prints only while logging is enabled.
     */
    public static void debugValue(String str, String str2, Object obj) {
        int i = ISStorageType + 59;
        callCounter = i % 128;
        int i2 = i % 2;
        debugWithValue(str, str, str2, obj, false);
    }

    /**
     * Despite the level name, this prints through debugValue at debug level with no value
     * appended.
     */
    public static void warn(String str, String str2) {
        int i = callCounter + 51;
        ISStorageType = i % 128;
        int i2 = i % 2;
        debugValue(str, str2, null);
        if (i2 == 0) {
            throw null;
        }
        ISStorageType = (callCounter + 119) % 128;
    }

    /**
     * The false flag means output only while logging is enabled.
     */
    public static void infoPlain(String str, String str2) {
        ISStorageType = (callCounter + 77) % 128;
        infoInternal(str, str, str2, false);
        int i = ISStorageType + 45;
        callCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void errorMessage(String str, String str2) {
        callCounter = (ISStorageType + 21) % 128;
        errorWhenEnabled(str, str2, null);
        callCounter = (ISStorageType + 71) % 128;
    }

    public static void logMessage(String str, String str2) {
        int i = ISStorageType + 13;
        callCounter = i % 128;
        int i2 = i % 2;
        logObject(str, str, str2, null);
        if (i2 != 0) {
            int i3 = 61 / 0;
        }
    }

    /**
     * Routes to error, so the message goes out through Log.e rather than Log.d.
     */
    public static void debug(String str, String str2) {
        callCounter = (ISStorageType + 15) % 128;
        error(str, str2, null);
        ISStorageType = (callCounter + 109) % 128;
    }

    public static void error(String str, String str2, Throwable th) {
        callCounter = (ISStorageType + 1) % 128;
        logInternal(str, str, str2, th, false);
        ISStorageType = (callCounter + 3) % 128;
    }

    public static void errorConditional(String str, String str2, Throwable th, boolean z) {
        int i = callCounter + 73;
        ISStorageType = i % 128;
        int i2 = i % 2;
        logInternal(str, str, str2, th, z);
        if (i2 == 0) {
            throw null;
        }
        int i3 = callCounter + 99;
        ISStorageType = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Same as logObject with one tag for both names, so a non-null value is appended and the level
     * check applies.
     */
    public static void logValue(String str, String str2, Object obj) {
        ISStorageType = (callCounter + 13) % 128;
        logObject(str, str, str2, obj);
        ISStorageType = (callCounter + 9) % 128;
    }

    /**
     * str is the tag used while enabled, str2 the tag used on the level-gated path; z permits that
     * path.
     */
    public static void debugWithValue(String str, String str2, String str3, Object obj, boolean z) {
        ISStorageType = (callCounter + 7) % 128;
        // A null value leaves the message as given; otherwise a decoded separator and
        // obj.toString() are appended. The offset is 175 minus getMirror('0'), which returns '0'
        // itself because it has no mirror pair: 175 - 48 = 127.
        if (obj != null) {
            str3 = android.support.v4.media.i_2.l(str3)
                    .append(decodeString(175 - AndroidCharacter.getMirror('0'), null, null, "").intern())
                    .append(obj.toString()).toString();
        }
        if (!isLoggingEnabled()) {
            if (z) {
                ISStorageType = (callCounter + 77) % 128;
                if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG)) {
                    Log.d(buildTag(str2), str3);
                }
            }
            return;
        }
        callCounter = (ISStorageType + 93) % 128;
        Log.d(buildTag(str), str3);
    }

    /**
     * Counter parity picks the flag: an even sum gives false (error only while enabled), an odd
     * sum gives true (also level-gated).
     */
    public static void errorWhenEnabled(String str, String str2, Throwable th) {
        int i = callCounter + 1;
        ISStorageType = i % 128;
        if (i % 2 == 0) {
            logInternal(str, str, str2, th, false);
        } else {
            logInternal(str, str, str2, th, true);
        }
        callCounter = (ISStorageType + 21) % 128;
    }

    /**
     * Unlike the other entry points, this takes separate tags for the enabled and level-gated
     * paths.
     */
    public static void logConditional(String str, String str2, String str3, boolean z) {
        ISStorageType = (callCounter + 125) % 128;
        logInternal(str, str2, str3, null, z);
        ISStorageType = (callCounter + 87) % 128;
    }

    /**
     * Joins a decoded prefix with str through D_2.g and a fresh builder.
     */
    private static String buildTag(String str) {
        StringBuilder builder = new StringBuilder();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The comparison yields -1, 0 or 1, so the offset is 129, 128 or 127; thread CPU time is
        // never below zero, so in practice it is 127.
        String tag = D_2.g(decodeString(128 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), null,
                null,
                ""),
                str, builder);
        callCounter = (ISStorageType + 73) % 128;
        return tag;
    }

    // Decodes an obfuscated string through the lookup table, reading the source back to front.
    private static String decodeString(int i, String str, int[] iArr, String str2) {
        try {
            // Only the source selected by the flags is needed, and a null one is left null.
            byte[] bytes = str2 != null ? str2.getBytes("ISO-8859-1") : null;
            char[] charArray = str != null ? str.toCharArray() : null;
            // Position and length live in static ArrayDecoder fields, so concurrent decodes must
            // hold its lock.
            synchronized (ArrayDecoder.lock) {
                char[] cArr = decodeTable;
                int i2 = decodeOffset;
                if (useByteSource) {
                    char[] cArr2 = new char[bytes.length];
                    ArrayDecoder.length = cArr2.length;
                    ArrayDecoder.position = 0;
                    while (ArrayDecoder.position < ArrayDecoder.length) {
                        // Output position p reads the source from the end, at length-1-p. Java
                        // bytes are signed, so byte 0xC8 is -56, and with offset 127 it reads
                        // table index 71.
                        cArr2[ArrayDecoder.position] = (char) (cArr[bytes[(ArrayDecoder.length - 1) - ArrayDecoder.position] + i] - i2);
                        ArrayDecoder.position++;
                    }
                    return new String(cArr2);
                }
                if (useCharSource) {
                    char[] cArr3 = new char[charArray.length];
                    ArrayDecoder.length = cArr3.length;
                    ArrayDecoder.position = 0;
                    while (ArrayDecoder.position < ArrayDecoder.length) {
                        // The char and int sources subtract the offset, where the byte source adds
                        // it.
                        cArr3[ArrayDecoder.position] = (char) (cArr[charArray[(ArrayDecoder.length - 1) - ArrayDecoder.position] - i] - i2);
                        ArrayDecoder.position++;
                    }
                    return new String(cArr3);
                }
                char[] cArr4 = new char[iArr.length];
                ArrayDecoder.length = cArr4.length;
                ArrayDecoder.position = 0;
                while (ArrayDecoder.position < ArrayDecoder.length) {
                    cArr4[ArrayDecoder.position] = (char) (cArr[iArr[(ArrayDecoder.length - 1) - ArrayDecoder.position] - i] - i2);
                    ArrayDecoder.position++;
                }
                return new String(cArr4);
            }
        } catch (Throwable thrown) {
            // Rethrows any failure, including the checked UnsupportedEncodingException, without
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked Throwable escapes without
     * a throws clause. The return type lets the caller write throw, which marks the end of the
     * method for the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
