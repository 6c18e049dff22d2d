/*
 * Wraps a MediaPlayer info listener so that each info event reaches an InfoCallback first and then
 * the wrapped listener. The callback runs inside a catch of Throwable that reports failures
 * through ErrorReporter, so a failing callback does not stop delegation. MediaPlayer receives the
 * wrapped listener's own result, or false when none is set. decodeString builds the two report
 * strings with a Feistel block decoder over the shared BlockCipher fields.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class MediaInfoListener extends ListenerWrapper<MediaPlayer.OnInfoListener> implements MediaPlayer.OnInfoListener {
    private static int callCounter;
    private static int stateCounter = 1;
    /**
     * Receives every info event before delegation.
     */
    private InfoCallback listener;

    public MediaInfoListener(MediaPlayer.OnInfoListener onInfoListener, InfoCallback infoCallback) {
        super(onInfoListener);
        this.listener = infoCallback;
    }

    /**
     * Callback to notify application info / warning
     *
     * @param mp    MediaPlayer instance
     * @param what  Info / warning code
     * @param extra Optional extra code depending on event
     * @return The wrapped listener's result, or false when there is none
     */
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        try {
            // The callback's boolean result is discarded; only the wrapped listener decides the
            // answer.
            this.listener.onInfo2(this, mp, what, extra);
            stateCounter = (callCounter + 79) % 128;
        } catch (Throwable th) {
            // The lengths are 23 minus the index of an empty string in an empty string, which is 0
            // for a String search, and 28 minus the sign of the global action key timeout. The
            // final false is passed on to ErrorReporter.
            ErrorReporter.reportException(decodeString(new int[]{}, 23 - TextUtils.indexOf("", "", 0)).intern(), decodeString(new int[]{}, 28 - (ViewConfiguration.getGlobalActionKeyTimeout() < 0L ? -1 : ViewConfiguration.getGlobalActionKeyTimeout() == 0L ? 0 : 1)).intern(), th, false);
        }
        // Without an inner listener, the wrapper answers false.
        if (getWrappedListener() != null) {
            int i = callCounter + 63;
            stateCounter = i % 128;
            boolean onInfo;
            if (i % 2 == 0) {
                onInfo = getWrappedListener().onInfo(mp, what, extra);
                int i1 = 75 / 0;
            } else {
                onInfo = getWrappedListener().onInfo(mp, what, extra);
            }
            return onInfo;
        }
        return false;
    }

    /**
     * Each call copies these round keys into iArr3, so the static array is not touched by
     * transformKeys.
     */
    private static int[] blockKeys = new int[]{};

    // Feistel block decoding of two ints per step, keyed by blockKeys.
    private static String decodeString(int[] iArr2, int i) {
        synchronized (BlockCipher.lock) {
            char[] cArr = new char[4];
            // Every two input ints yield four output chars, and the String is cut to the first i
            // of them.
            char[] cArr2 = new char[iArr2.length << 1];
            int[] iArr3 = (int[]) blockKeys.clone();
            for (BlockCipher.index = 0; BlockCipher.index < iArr2.length; BlockCipher.index += 2) {
                int i2 = iArr2[BlockCipher.index];
                cArr[0] = (char) (i2 >> 16);
                cArr[1] = (char) (i2 >> 0);
                int i3 = iArr2[BlockCipher.index + 1];
                cArr[2] = (char) (i3 >> 16);
                cArr[3] = (char) (i3 >> 0);
                BlockCipher.left = (cArr[0] << 16) + cArr[1];
                BlockCipher.right = (cArr[2] << 16) + cArr[3];
                BlockCipher.transformKeys(iArr3);
                // Sixteen XOR, mix and swap rounds; afterwards the swap is undone and key slots 16
                // and 17 are XORed into right and left.
                for (int i4 = 0; i4 < 16; i4++) {
                    BlockCipher.left ^= iArr3[i4];
                    int mixed = BlockCipher.roundFunction(BlockCipher.left) ^ BlockCipher.right;
                    BlockCipher.right = BlockCipher.left;
                    BlockCipher.left = mixed;
                }
                int i5 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = i5;
                BlockCipher.right ^= iArr3[16];
                BlockCipher.left ^= iArr3[17];
                cArr[0] = (char) (BlockCipher.left >>> 16);
                cArr[1] = (char) (BlockCipher.left >>> 0);
                cArr[2] = (char) (BlockCipher.right >>> 16);
                cArr[3] = (char) (BlockCipher.right >>> 0);
                BlockCipher.transformKeys(iArr3);
                // Input index k writes output slots 2k to 2k+3; for example, k=4 fills slots 8 to
                // 11.
                cArr2[BlockCipher.index << 1] = cArr[0];
                cArr2[(BlockCipher.index << 1) + 1] = cArr[1];
                cArr2[(BlockCipher.index << 1) + 2] = cArr[2];
                cArr2[(BlockCipher.index << 1) + 3] = cArr[3];
            }
            return new String(cArr2, 0, i);
        }
    }

    /**
     * Hook called for each onInfo, with the wrapper itself and the raw event arguments.
     */
    public interface InfoCallback {
        boolean onInfo2(MediaInfoListener mediaInfoListener, MediaPlayer mediaPlayer, int what, int extra);
    }
}
