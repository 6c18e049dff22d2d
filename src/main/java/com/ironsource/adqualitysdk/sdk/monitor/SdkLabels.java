package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

public final class SdkLabels {
    private static int branchSeed = 1;
    private static char[] keyTable;
    private static char xorKey;
    private static int branchState;
    private String identifier = decryptString((byte) (28 - View.MeasureSpec.getMode(0)), "", 34 - android.os.Process.getGidForName("")).intern();
    private String prefix;
    private String suffix;

    static {
        initKeys();
        decryptString((byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 112), "", 15 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        branchState = (branchSeed + 91) % 128;
    }

    public SdkLabels() {
        float length = PointF.length(0.0F, 0.0F);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        this.prefix = decryptString((byte) (79 - (length > 0.0F ? 1 : (length == 0.0F ? 0 : -1))), "", (34 + (elapsedCpuTime > 0L ? 1 : (elapsedCpuTime == 0L ? 0 : -1)))).intern();
        this.suffix = decryptString((byte) (33 + TextUtils.indexOf("", '0')), "", (35 - TextUtils.indexOf("", ""))).intern();
        decryptString((byte) (60 - View.resolveSize(0, 0)), "", (14 - ImageFormat.getBitsPerPixel(0))).intern();
    }

    // Decodes an obfuscated string literal pairwise through the key table.
    private static String decryptString(byte key, String encoded, int length) {
        char[] chars = null;
        if (encoded != null) {
            chars = encoded.toCharArray();
        } else {
            chars = null;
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
                            out[DecodeState.position] = (char) table[firstIndex];
                            out[DecodeState.position + 1] = (char) table[secondIndex];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = D_2.z(DecodeState.firstColumn, c, 1, c);
                            DecodeState.secondColumn = D_2.z(DecodeState.secondColumn, c, 1, c);
                            int firstIndex = (DecodeState.firstRow * c) + DecodeState.firstColumn;
                            int secondIndex = (DecodeState.secondRow * c) + DecodeState.secondColumn;
                            out[DecodeState.position] = (char) table[firstIndex];
                            out[DecodeState.position + 1] = (char) table[secondIndex];
                        } else {
                            int firstIndex = (DecodeState.firstRow * c) + DecodeState.secondColumn;
                            int secondIndex = (DecodeState.secondRow * c) + DecodeState.firstColumn;
                            out[DecodeState.position] = (char) table[firstIndex];
                            out[DecodeState.position + 1] = (char) table[secondIndex];
                        }
                    }
                    DecodeState.position += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }

    public final String getIdentifier() {
        int next = branchState + 113;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.identifier;
    }

    public final String withPrefix(String name) {
        int next = branchSeed + 89;
        branchState = next % 128;
        if (next % 2 != 0) {
            concat(this.prefix, name);
            throw null;
        }
        String result = concat(this.prefix, name);
        branchState = (branchSeed + 97) % 128;
        return result;
    }

    public final String withSuffix(String name) {
        int next = branchSeed + 113;
        branchState = next % 128;
        if (next % 2 != 0) {
            concat(this.identifier, name);
            throw null;
        }
        String result = concat(this.identifier, name);
        int after = branchState + 49;
        branchSeed = after % 128;
        if (after % 2 == 0) {
            int failure = 51 / 0;
        }
        return result;
    }

    private static String concat(String identifier, String name) {
        StringBuilder sb = new StringBuilder();
        if (identifier != null) {
            branchState = (branchSeed + 81) % 128;
        } else {
            identifier = "";
        }
        StringBuilder append = sb.append(identifier).append(decryptString((byte) (116 - TextUtils.getTrimmedLength("")), "", (-android.os.Process.getGidForName(""))).intern());
        int next = branchState;
        if (name != null) {
            next += 105;
            branchSeed = next % 128;
        } else {
            next += 19;
            branchSeed = next % 128;
            name = "";
        }
        return append.append(name).toString();
    }

    public static String getDefaultLabel() {
        branchSeed = (branchState + 105) % 128;
        String label = decryptString((byte) (60 - Gravity.getAbsoluteGravity(0, 0)), "", (15 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern();
        int next = branchState + 53;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return label;
    }

    public final String getSuffix() {
        int next = branchState + 111;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.suffix;
    }

    public static void initKeys() {
        xorKey = '\u0006';
        keyTable = new char[]{};
    }
}
