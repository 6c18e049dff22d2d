/*
 * Supplies key strings, target classes and bridge handlers through static string decoders whose
 * inputs come from platform calls. AbstractKeyProvider adds getValue, which decodes a slice of
 * keyChars. Each of its two nested providers implements getKey, getTargetClass and createHandler.
 * createHandler builds its handler from a string decoded in place in XorKeyProvider, and from the
 * inherited getValue in BlockKeyProvider. Every decoder keeps its loop index and working values in
 * fields of a shared holder (CipherLock, BlockCipher or CharDecoderState) and runs inside that
 * holder's lock, so calls sharing a holder cannot interleave. Static counters in each class are
 * advanced modulo 128 on calls and shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.vungle.ads.internal.network.VungleApiClient;

public abstract class AbstractKeyProvider extends KeyProviderBase {
    /**
     * Provider whose key and handler string both come from decodeXor; the three static seeds are
     * XORed into every char that decodeXor outputs.
     */
    public static final class XorKeyProvider extends AbstractKeyProvider {
        private static long seedLong;
        private static int seedInt;
        private static char seedChar = '\ud387';
        private static int stateCounter = 1;
        private static int lastCounter;

        @Override
        public final String getKey() {
            // Counters are reduced modulo 128, so they always stay in 0..127.
            stateCounter = (lastCounter + 21) % 128;
            String decodeXor = decodeXor(1562235182 - MotionEvent.axisFromString(""), (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), "", "", "\0\0\0\0").intern();
            int i = lastCounter + 37;
            stateCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return decodeXor;
        }

        @Override
        public final Class getTargetClass() {
            int i = lastCounter + 9;
            int i1 = i % 128;
            stateCounter = i1;
            if (i % 2 == 0) {
                throw null;
            }
            Class<com.vungle.warren.VungleApiClient> targetClass = com.vungle.warren.VungleApiClient.class;
            i1 += 51;
            lastCounter = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return targetClass;
        }

        @Override
        public final BridgeBase createHandler() {
            // Color.rgb(0, 0, 0) is 0xFF000000, i.e. -16777216, so the first argument is 0;
            // TextUtils.indexOf finds no '0' in an empty string and returns -1, so the char
            // argument is 18430.
            VungleClassHandler vungleClassHandler = new VungleClassHandler(decodeXor(-16777216 - Color.rgb(0, 0, 0), (char) (TextUtils.indexOf("", '0') + 18431), "", "", "\0\0\0\0").intern());
            int i = stateCounter + 7;
            lastCounter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return vungleClassHandler;
        }

        // Multiply-with-carry keystream XORed over the encoded characters.
        private static String decodeXor(int i, char c, String str, String str2, String str3) {
            // A null argument stays null. str and str3 supply the four-char generator state and
            // carry state, and str2 is the encoded text, whose length sets the output length.
            char[] charArray = (char[]) ((str3 != null) ? str3.toCharArray() : str3);
            char[] charArray2 = (char[]) ((str2 != null) ? str2.toCharArray() : str2);
            char[] charArray3 = (char[]) ((str != null) ? str.toCharArray() : str);
            // The lock guards CipherLock.index and lastKey, which every iteration writes.
            synchronized (CipherLock.lock) {
                // The clones leave the callers' arrays unchanged. c is XORed into the first state
                // char and i is added to carry slot 2 before any output is generated.
                char[] cArr = charArray3.clone();
                char[] cArr2 = charArray.clone();
                cArr[0] = (char) (c ^ cArr[0]);
                cArr2[2] += (char) i;
                int length = charArray2.length;
                char[] cArr4 = new char[length];
                CipherLock.index = 0;
                while (CipherLock.index < length) {
                    int i1 = CipherLock.index;
                    int i2 = (i1 + 2) % 4;
                    int i3 = (i1 + 3) % 4;
                    // Step k reads state slot k%4 and carry slot (k+2)%4, then overwrites both
                    // carry and state in slot (k+3)%4. For k=0 that reads state 0 and carry 2 and
                    // writes slot 3, which step 3 later reads.
                    int i4 = cArr[i1 % 4] * 32718;
                    char c2 = cArr2[i2];
                    // The keystream char is (state*32718 + carry) mod 65535. The new carry is the
                    // old state of the written slot times 32718 plus carry, divided by 65535.
                    char c3 = (char) ((i4 + c2) % 65535);
                    CipherLock.lastKey = c3;
                    cArr2[i3] = (char) ((cArr[i3] * 32718 + c2) / 65535);
                    cArr[i3] = c3;
                    // Each output char is keystream XOR encoded char XOR all three seeds,
                    // truncated to 16 bits.
                    cArr4[i1] = (char) (int) (c3 ^ charArray2[i1] ^ seedLong ^ seedInt ^ seedChar);
                    CipherLock.index = i1 + 1;
                }
                return new String(cArr4);
            }
        }
    }

    /**
     * Provider whose key comes from decodeBlocks and whose handler is built from the inherited
     * getValue result.
     */
    public static final class BlockKeyProvider extends AbstractKeyProvider {
        private static int stateCounter3 = 1;
        private static int stateCounter2;
        @Override
        public final String getKey() {
            String decodeBlocks;
            // The parity of i picks the decoded length, 62 or 47 minus the key code. With
            // stateCounter2 at 0, i is 93, which is odd, so the 47 branch runs.
            int i = stateCounter2 + 93;
            stateCounter3 = i % 128;
            if (i % 2 == 0) {
                decodeBlocks = decodeBlocks(new int[]{}, 62 - KeyEvent.keyCodeFromString(""));
            } else {
                decodeBlocks = decodeBlocks(new int[]{}, 47 - KeyEvent.keyCodeFromString(""));
            }
            return decodeBlocks.intern();
        }

        @Override
        public final Class getTargetClass() {
            int i = stateCounter3;
            int i1 = i + 9;
            stateCounter2 = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            i += 37;
            stateCounter2 = i % 128;
            return VungleApiClient.class;
        }

        @Override
        public final BridgeBase createHandler() {
            VungleHandler vungleHandler = new VungleHandler(getValue());
            int i = stateCounter2 + 123;
            stateCounter3 = i % 128;
            if (i % 2 == 0) {
                int i1 = 24 / 0;
            }
            return vungleHandler;
        }

        /**
         * Each call works on its own clone of these round keys, so whatever transformKeys does to
         * its array never reaches blockKeys.
         */
        private static int[] blockKeys = new int[]{};

        // Feistel block decoding of two ints per step, keyed by blockKeys.
        private static String decodeBlocks(int[] iArr, int i) {
            synchronized (BlockCipher.lock) {
                // Each step consumes two ints (four 16-bit chars) and emits four chars, so the
                // buffer is twice the input length. The returned String keeps only the first i
                // chars.
                char[] cArr = new char[4];
                char[] cArr2 = new char[iArr.length << 1];
                int[] iArr2 = (int[]) blockKeys.clone();
                for (BlockCipher.index = 0; BlockCipher.index < iArr.length; BlockCipher.index += 2) {
                    int i2 = iArr[BlockCipher.index];
                    cArr[0] = (char) (i2 >> 16);
                    cArr[1] = (char) (i2 >> 0);
                    int i3 = iArr[BlockCipher.index + 1];
                    cArr[2] = (char) (i3 >> 16);
                    cArr[3] = (char) (i3 >> 0);
                    BlockCipher.left = (cArr[0] << 16) + cArr[1];
                    BlockCipher.right = (cArr[2] << 16) + cArr[3];
                    BlockCipher.transformKeys(iArr2);
                    // Each of the sixteen rounds XORs left with round key i4, mixes it through
                    // roundFunction into right, then swaps the halves. After the loop the last
                    // swap is undone and keys 16 and 17 are XORed in.
                    for (int i4 = 0; i4 < 16; i4++) {
                        BlockCipher.left ^= iArr2[i4];
                        int mixed = BlockCipher.roundFunction(BlockCipher.left) ^ BlockCipher.right;
                        BlockCipher.right = BlockCipher.left;
                        BlockCipher.left = mixed;
                    }
                    int i5 = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = i5;
                    BlockCipher.right ^= iArr2[16];
                    BlockCipher.left ^= iArr2[17];
                    cArr[0] = (char) (BlockCipher.left >>> 16);
                    cArr[1] = (char) (BlockCipher.left >>> 0);
                    cArr[2] = (char) (BlockCipher.right >>> 16);
                    cArr[3] = (char) (BlockCipher.right >>> 0);
                    BlockCipher.transformKeys(iArr2);
                    // The block at input index k fills output chars 2k to 2k+3; for k=2 these are
                    // chars 4 to 7.
                    cArr2[BlockCipher.index << 1] = cArr[0];
                    cArr2[(BlockCipher.index << 1) + 1] = cArr[1];
                    cArr2[(BlockCipher.index << 1) + 2] = cArr[2];
                    cArr2[(BlockCipher.index << 1) + 3] = cArr[3];
                }
                return new String(cArr2, 0, i);
            }
        }
    }

    private static char[] keyChars = new char[]{};
    private static long keyLong = 976425894902778690L;
    private static int stateCounter = 1;
    private static int callCounter;

    // XORs a slice of keyChars with a position-dependent key.
    private static String decode(int i, int i2, char c) {
        // Holding CharDecoderState.lock keeps the shared index field to one call at a time.
        synchronized (CharDecoderState.lock) {
            char[] cArr = new char[i];
            CharDecoderState.index = 0;
            while (CharDecoderState.index < cArr.length) {
                // Char k is keyChars[i2+k] XOR (keyLong*k) XOR c, truncated to 16 bits. At k=0 the
                // position term is 0, so only c applies.
                cArr[CharDecoderState.index] = (char) (keyChars[i2 + CharDecoderState.index] ^ ((keyLong * ((long) CharDecoderState.index)) ^ c));
                CharDecoderState.index++;
            }
            return new String(cArr);
        }
    }

    @Override
    public final String getValue() {
        stateCounter = (callCounter + 63) % 128;
        // The length is the edge slop shifted right 16 bits plus 6. The start offset is the sign
        // of PointF.length(0, 0), which is 0 for the zero vector. The XOR char is the double-tap
        // timeout shifted right 16 bits.
        int edgeSlop = (ViewConfiguration.getEdgeSlop() >> 16) + 6;
        float length = PointF.length(0.0f, 0.0f);
        String decode = decode(edgeSlop, length > 0.0f ? 1 : (length == 0.0f ? 0 : -1), (char) (ViewConfiguration.getDoubleTapTimeout() >> 16));
        String intern = decode.intern();
        int i = stateCounter + 101;
        callCounter = i % 128;
        if (i % 2 == 0) {
            return intern;
        }
        throw null;
    }
}
