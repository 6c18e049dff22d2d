package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    private static int branchState;
    private static int branchSeed = 1;
    private static char xorKey = '\u0005';
    private static char[] keyTable = {};
    private SdkMonitor monitor;

    public CrashReportHandler(SdkMonitor sdkMonitor) {
        monitor = sdkMonitor;
    }

    // Decodes an obfuscated string literal pairwise through the key table.
    private static String decryptString(byte key, int length, String encoded) {
        char[] chars = null;
        if (encoded != null) {
            chars = encoded.toCharArray();
        }
        String result;
        synchronized (DecodeState.lock) {
            char[] table = keyTable;
            char c = xorKey;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (chars[length] - key);
            }
            if (length > 1) {
                DecodeState.position = 0;
                while (true) {
                    int pos = DecodeState.position;
                    if (pos >= length) {
                        break;
                    }
                    DecodeState.first = chars[pos];
                    DecodeState.second = chars[DecodeState.position + 1];
                    if (DecodeState.first == DecodeState.second) {
                        out[DecodeState.position] = (char) (DecodeState.first - key);
                        out[DecodeState.position + 1] = (char) (DecodeState.second - key);
                    } else {
                        DecodeState.firstRow = DecodeState.first / c;
                        DecodeState.firstColumn = DecodeState.first % c;
                        DecodeState.secondRow = DecodeState.second / c;
                        DecodeState.secondColumn = DecodeState.second % c;
                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow = D_2.z(DecodeState.firstRow, c, 1, c);
                            DecodeState.secondRow = D_2.z(DecodeState.secondRow, c, 1, c);
                            int firstIndex = (DecodeState.firstRow * c) + DecodeState.firstColumn;
                            int secondIndex = (DecodeState.secondRow * c) + DecodeState.secondColumn;
                            out[DecodeState.position] = table[firstIndex];
                            out[DecodeState.position + 1] = table[secondIndex];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = D_2.z(DecodeState.firstColumn, c, 1, c);
                            DecodeState.secondColumn = D_2.z(DecodeState.secondColumn, c, 1, c);
                            int firstIndex = (DecodeState.firstRow * c) + DecodeState.firstColumn;
                            int secondIndex = (DecodeState.secondRow * c) + DecodeState.secondColumn;
                            out[DecodeState.position] = table[firstIndex];
                            out[DecodeState.position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = (DecodeState.firstRow * c) + DecodeState.secondColumn;
                            int secondIndex = (DecodeState.secondRow * c) + DecodeState.firstColumn;
                            out[DecodeState.position] = table[firstIndex];
                            out[DecodeState.position + 1] = table[secondIndex];
                        }
                    }
                    DecodeState.position += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        branchSeed = (branchState + 21) % 128;
        byte key = (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 67);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        String tag = decryptString(key, 10 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                "").intern();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        ErrorReporter.report(tag,
                decryptString((byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 3),
                KeyEvent.keyCodeFromString("") + 18,
                "").intern(),
                decryptString((byte) (TextUtils.getCapsMode("", 0, 0) + 80), (ViewConfiguration.getScrollBarSize() >> 8) + 9,
                "").intern(), throwable);
        monitor.handleCrash();
        SdkMonitor.getPreviousHandler(monitor).uncaughtException(thread, throwable);
        branchState = (branchSeed + 51) % 128;
    }
}
