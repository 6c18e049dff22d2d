/*
 * Provides keys, values, target classes and handlers for two imported entry-point classes, each
 * backed by its own static string decoder. The outer class decodes with decode, a slice transform
 * over its pairCharBuffer, and createHandler wraps getValue in a handler. The nested provider
 * decodes with decodePairs, a pair substitution over a grid, and builds its handler the same way.
 * Each class keeps static counters in 0..127 that are advanced on calls and shared across
 * instances. Each decoder runs under the lock of the holder whose fields serve as its loop state.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;

import com.applovin.impl.D_2;
import com.ogury.ad.OguryReward;

import io.presage.Presage;

import lombok.SneakyThrows;

public final class PresageKeyProvider extends KeyProviderBase {
    @Override
    public final String getKey() {
        int i = callCounter + 123;
        lastCounter = i % 128;
        // Both branches make the identical call, so the counter parity does not change the key.
        String decode = (i % 2 != 0) ? decode(true, new int[]{}, "") : decode(true, new int[]{}, "");
        callCounter = (lastCounter + 3) % 128;
        return decode.intern();
    }

    @Override
    public final String getValue() {
        int i = lastCounter + 117;
        callCounter = i % 128;
        // As in getKey, both branches decode the same way.
        String decode = (i % 2 == 0) ? decode(true, new int[]{}, "") : decode(true, new int[]{}, "");
        return decode.intern();
    }

    @Override
    public final Class getTargetClass() {
        int i = callCounter + 15;
        lastCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return Presage.class;
    }

    @Override
    public final BridgeBase createHandler() {
        // The handler receives the decoded value from getValue, which itself moves callCounter
        // before it is set again here.
        PresageHandler presageHandler = new PresageHandler(getValue());
        callCounter = (lastCounter + 19) % 128;
        return presageHandler;
    }

    public static final class OguryKeyProvider extends KeyProviderBase {
        @Override
        public final String getKey() {
            String decodePairs;
            // The parity of i picks the byte shift and the length. The length is 50 for odd i and
            // 24 for even i, because TextUtils.indexOf finds an empty string at 0.
            int i = stateCounter + 125;
            callCounter = i % 128;
            if (i % 2 != 0) {
                decodePairs = decodePairs((byte) (95 << AndroidCharacter.getMirror('~')), "", 50 - TextUtils.indexOf("", "", 0));
            } else {
                decodePairs = decodePairs((byte) (61 - AndroidCharacter.getMirror('0')), "", TextUtils.indexOf("", "", 0) + 24);
            }
            String intern = decodePairs.intern();
            stateCounter = (callCounter + 31) % 128;
            return intern;
        }

        @Override
        public final String getValue() {
            callCounter = (stateCounter + 57) % 128;
            float length = PointF.length(0.0f, 0.0f);
            // The shift is 81 minus the sign of PointF.length(0, 0), so 81. The length is 6 plus
            // the -1 that indexOf returns for '0' in an empty range, so 5, which is odd and
            // triggers the single-char tail rule.
            String decodePairs = decodePairs((byte) (81 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))), "", TextUtils.indexOf("", '0', 0, 0) + 6);
            String intern = decodePairs.intern();
            callCounter = (stateCounter + 105) % 128;
            return intern;
        }

        @Override
        public final Class getTargetClass() {
            int i = callCounter + 91;
            stateCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return OguryReward.class;
        }

        @Override
        public final BridgeBase createHandler() {
            OguryHandler oguryHandler = new OguryHandler(getValue());
            stateCounter = (callCounter + 9) % 128;
            return oguryHandler;
        }

        private static int callCounter;
        private static int stateCounter = 1;

        /**
         * Substitution grid read row by row, pairShift chars per row.
         */
        private static char[] pairCharBuffer = new char[]{};
        private static char pairShift = 4;

        // Decodes character pairs by substitution over a grid that is pairShift wide.
        private static String decodePairs(byte b2, String str, int length) {
            // A null str stays null; the output length comes from the length argument, not from
            // str.
            char[] charArray = (char[]) ((str != null) ? str.toCharArray() : str);
            synchronized (Consumer.lock) {
                char[] cArr = pairCharBuffer;
                char c = pairShift;
                char[] cArr2 = new char[length];
                // With an odd length the last char is only shifted down by b2 and left out of
                // pairing. Length 5 leaves 4 chars, forming two pairs.
                if (length % 2 != 0) {
                    cArr2[length - 1] = (char) (charArray[length - 1] - b2);
                    length--;
                }
                if (length > 1) {
                    Consumer.index = 0;
                    while (Consumer.index < length) {
                        Consumer.firstChar = charArray[Consumer.index];
                        Consumer.secondChar = charArray[Consumer.index + 1];
                        // When both chars of a pair are equal, each is shifted down by b2 instead
                        // of being looked up in the grid.
                        if (Consumer.firstChar == Consumer.secondChar) {
                            cArr2[Consumer.index] = (char) (Consumer.firstChar - b2);
                            cArr2[Consumer.index + 1] = (char) (Consumer.secondChar - b2);
                        } else {
                            // Each char code gives a grid row (code / width) and column (code %
                            // width). At width 4, code 5 is row 1, column 1, and code 10 is row 2,
                            // column 2.
                            Consumer.firstRow = Consumer.firstChar / c;
                            Consumer.firstColumn = Consumer.firstChar % c;
                            Consumer.secondRow = Consumer.secondChar / c;
                            Consumer.secondColumn = Consumer.secondChar % c;
                            // Same column: both rows are recomputed by D_2.z with the width before
                            // lookup. Same row: both columns are recomputed the same way.
                            if (Consumer.firstColumn == Consumer.secondColumn) {
                                Consumer.firstRow = D_2.z(Consumer.firstRow, c, 1, c);
                                Consumer.secondRow = D_2.z(Consumer.secondRow, c, 1, c);
                                int i3 = (Consumer.firstRow * c) + Consumer.firstColumn;
                                int i4 = (Consumer.secondRow * c) + Consumer.secondColumn;
                                cArr2[Consumer.index] = cArr[i3];
                                cArr2[Consumer.index + 1] = cArr[i4];
                            } else if (Consumer.firstRow == Consumer.secondRow) {
                                Consumer.firstColumn = D_2.z(Consumer.firstColumn, c, 1, c);
                                Consumer.secondColumn = D_2.z(Consumer.secondColumn, c, 1, c);
                                int i5 = (Consumer.firstRow * c) + Consumer.firstColumn;
                                int i6 = (Consumer.secondRow * c) + Consumer.secondColumn;
                                cArr2[Consumer.index] = cArr[i5];
                                cArr2[Consumer.index + 1] = cArr[i6];
                            } else {
                                // Otherwise each char keeps its own row and takes the other's
                                // column. Codes 5 and 10 at width 4 become grid entries 6 and 9.
                                int i7 = (Consumer.firstRow * c) + Consumer.secondColumn;
                                int i8 = (Consumer.secondRow * c) + Consumer.firstColumn;
                                cArr2[Consumer.index] = cArr[i7];
                                cArr2[Consumer.index + 1] = cArr[i8];
                            }
                        }
                        Consumer.index += 2;
                    }
                }
                return new String(cArr2);
            }
        }
    }

    /**
     * Source text for decode; each key and value is a slice of it.
     */
    private static char[] pairCharBuffer = new char[]{};
    private static int callCounter = 1;
    private static int lastCounter;

    // Decodes the slice of pairCharBuffer described by iArr (offset, length, shift, rotation).
    @SneakyThrows
    private static String decode(boolean z, int[] iArr, String str) {
        // @SneakyThrows lets the checked encoding exception from getBytes propagate without a
        // throws clause. A null str skips the differential step below.
        byte[] bytes = (byte[]) ((str != null) ? str.getBytes("") : str);
        synchronized (CharDecoder.lock) {
            // iArr holds the offset, length, shift and rotation, in that order.
            int i = iArr[0];
            int i2 = iArr[1];
            int i3 = iArr[2];
            int i4 = iArr[3];
            char[] copy = new char[i2];
            System.arraycopy(pairCharBuffer, i, copy, 0, i2);
            // Differential step: char k becomes twice the slice char, plus the flag bit bytes[k],
            // minus the previous output. A copy of [3, 5] with bytes [1, 0] gives 7, then 10 - 7 =
            // 3.
            if (bytes != null) {
                char c = 0;
                char[] cArr = new char[i2];
                CharDecoder.index = 0;
                while (CharDecoder.index < i2) {
                    if (bytes[CharDecoder.index] == 1) {
                        cArr[CharDecoder.index] = (char) ((copy[CharDecoder.index] * 2) + 1 - c);
                        c = cArr[CharDecoder.index];
                    } else {
                        cArr[CharDecoder.index] = (char) ((copy[CharDecoder.index] * 2) - c);
                        c = cArr[CharDecoder.index];
                    }
                    CharDecoder.index++;
                }
                copy = cArr;
            }
            // Rotates left by i4: for length 5 and i4 of 2, [a,b,c,d,e] becomes [c,d,e,a,b].
            if (i4 > 0) {
                char[] cArr2 = new char[i2];
                System.arraycopy(copy, 0, cArr2, 0, i2);
                System.arraycopy(cArr2, 0, copy, i2 - i4, i4);
                System.arraycopy(cArr2, i4, copy, 0, i2 - i4);
            }
            // z reverses the chars, and both getKey and getValue pass true.
            if (z) {
                char[] cArr3 = new char[i2];
                CharDecoder.index = 0;
                while (CharDecoder.index < i2) {
                    cArr3[CharDecoder.index] = copy[(i2 - CharDecoder.index) - 1];
                    CharDecoder.index++;
                }
                copy = cArr3;
            }
            // A positive shift is subtracted from every char, after the rotation and the reversal.
            if (i3 > 0) {
                CharDecoder.index = 0;
                while (CharDecoder.index < i2) {
                    copy[CharDecoder.index] = (char) (copy[CharDecoder.index] - iArr[2]);
                    CharDecoder.index++;
                }
            }
            return new String(copy);
        }
    }
}
