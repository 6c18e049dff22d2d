/*
 * Turns activity lifecycle callbacks and app foreground/background changes into published events.
 * Each lifecycle callback first checks the activity against the stored filters through
 * Context2.isAllowed. It then decodes a label with decodeChars or decodeStr and hands it, with the
 * activity (plus the Bundle for create and save-state), to dispatch. dispatch publishes at once
 * through report with the first flag set, then queues a CpClosure9x3 task; reportLater is the
 * static path that publishes with that flag cleared. The foreground and background callbacks skip
 * the filter check, and both decoders keep their loop state in shared static fields under a lock.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.impl.D_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class CpClosure9 extends LifecycleCallbacks {
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * cipherKey is the key schedule for decodeChars and is cloned on every decode. charShift is
     * subtracted from every char in decodeStr.
     */
    private static int[] cipherKey = {};
    private static int charShift = 148;
    private Context2 owner;
    private List filters;

    public CpClosure9(Context2 owner, List filters) {
        this.owner = owner;
        this.filters = filters;
    }

    private void dispatch(String str, List<Object> list) {
        // The immediate report always carries first = true. The queued task receives the same name
        // and the same argument list instance.
        report(str, true, list);
        TaskExecutor.execute(new CpClosure9x3(this, str, list));
        flowState = (flowCounter + 105) % 128;
    }

    /**
     * Publishes str with the first flag cleared. Unlike dispatch, it queues nothing further.
     */
    public static void reportLater(CpClosure9 callbacks, String str, List list) {
        flowState = (flowCounter + 103) % 128;
        callbacks.report(str, false, list);
        int next = flowState + 19;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 30 / 0;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Filtered-out activities produce no event at all.
        if (Context2.isAllowed(activity, this.filters)) {
            flowState = (flowCounter + 79) % 128;
            // The length argument is a platform call on an empty string plus a constant, so it is
            // fixed at each call site.
            dispatchWithBundle(decodeChars(new int[]{}, KeyEvent.keyCodeFromString("") + 17).intern(), activity,
                    bundle);
            flowCounter = (flowState + 29) % 128;
        }
        int next = flowState + 91;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        int next = flowCounter + 63;
        flowState = next % 128;
        if (next % 2 != 0) {
            Context2.isAllowed(activity, this.filters);
            throw null;
        }
        if (Context2.isAllowed(activity, this.filters)) {
            dispatchActivity(decodeStr(4 - Color.blue(0), 19 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 253,
                    "",
                    true).intern(), activity);
        }
        int after = flowState + 35;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (Context2.isAllowed(activity, this.filters)) {
            int next = flowState + 51;
            flowCounter = next % 128;
            dispatchActivity((next % 2 == 0
                    ? decodeStr(84 >>> (ViewConfiguration.getScrollDefaultDelay() << 105),
                    88 >>> ExpandableListView.getPackedPositionGroup(0L), 4141 % TextUtils.indexOf("", "", 1, 0),
                    "", true)
                    : decodeStr(14 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    ExpandableListView.getPackedPositionGroup(0L) + 16, TextUtils.indexOf("", "", 0, 0) + 252,
                    "", false))
                    .intern(), activity);
            flowCounter = (flowState + 89) % 128;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        int next = flowCounter + 35;
        flowState = next % 128;
        if (next % 2 != 0) {
            Context2.isAllowed(activity, this.filters);
            throw null;
        }
        if (Context2.isAllowed(activity, this.filters)) {
            flowState = (flowCounter + 17) % 128;
            // Resumed uses decodeChars while the other dispatchActivity callbacks except
            // foreground and background use decodeStr. Both decoders feed the same dispatch path.
            dispatchActivity(decodeChars(new int[]{}, MotionEvent.axisFromString("") + 18).intern(), activity);
            flowCounter = (flowState + 75) % 128;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        int next = flowState + 117;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            Context2.isAllowed(activity, this.filters);
            throw null;
        }
        if (Context2.isAllowed(activity, this.filters)) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            dispatchWithBundle(decodeStr(5 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    27 - TextUtils.getOffsetAfter("", 0), 250 - TextUtils.lastIndexOf("", '0'),
                    "",
                    true).intern(), activity, bundle);
            flowState = (flowCounter + 67) % 128;
        }
        flowState = (flowCounter + 107) % 128;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        int next = flowCounter + 69;
        flowState = next % 128;
        if (next % 2 != 0) {
            Context2.isAllowed(activity, this.filters);
            throw null;
        }
        if (Context2.isAllowed(activity, this.filters)) {
            // For any jump tap timeout below 65536, the right shift by 16 gives 0, so the rotation
            // is 7.
            int rotation = 7 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            float length = PointF.length(0.0F, 0.0F);
            dispatchActivity(decodeStr(rotation, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 17, TextUtils.getTrimmedLength("") + 253,
                    "", false)
                    .intern(), activity);
        }
        flowState = (flowCounter + 67) % 128;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        flowCounter = (flowState + 101) % 128;
        if (Context2.isAllowed(activity, this.filters)) {
            dispatchActivity(decodeStr(Color.red(0) + 11, 17 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    301 - AndroidCharacter.getMirror('0'),
                    "", false)
                    .intern(), activity);
        }
        int next = flowCounter + 117;
        flowState = next % 128;
        if (next % 2 != 0) {
            int trap = 80 / 0;
        }
    }

    @Override
    public final void onForeground(Activity activity) {
        flowState = (flowCounter + 55) % 128;
        dispatchActivity(decodeChars(new int[]{},
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 25).intern(), activity);
        int next = flowCounter + 115;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onBackground(Activity activity) {
        flowState = (flowCounter + 115) % 128;
        // Casting getModifierMetaStateMask to byte keeps only its low eight bits before the value
        // is subtracted from 20.
        dispatchActivity(decodeChars(new int[]{}, 20 - (byte) KeyEvent.getModifierMetaStateMask())
                .intern(), activity);
        flowCounter = (flowState + 29) % 128;
    }

    private void dispatchWithBundle(String str, Activity activity, Bundle bundle) {
        int next = flowState + 15;
        flowCounter = next % 128;
        List<Object> list;
        // In this branch the list has three slots with bundle first, activity second and a null
        // third. The other branch lists activity then bundle.
        if (next % 2 == 0) {
            Object[] values = new Object[3];
            values[1] = activity;
            values[0] = bundle;
            list = Arrays.asList(values);
        } else {
            list = Arrays.asList(new Object[]{activity, bundle});
        }
        dispatch(str, list);
        int after = flowState + 91;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            int trap = 81 / 0;
        }
    }

    private void dispatchActivity(String str, Activity activity) {
        flowCounter = (flowState + 25) % 128;
        // The activity is wrapped in a one-element immutable list before dispatch.
        dispatch(str, Collections.singletonList(activity));
        int next = flowState + 89;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private void report(String str, boolean first, List<Object> list) {
        Context2 target = this.owner;
        StringBuilder builder = new StringBuilder();
        // The event name is D_2.g applied to a decoded prefix, the label and a fresh
        // StringBuilder. The second flag passed to publishEvent is always false here.
        Context2.publishEvent(target,
                D_2.g(decodeChars(new int[]{}, (android.os.Process.myPid() >> 22) + 18), str, builder), first, false,
                list);
        flowState = (flowCounter + 41) % 128;
    }

    // Decodes an obfuscated string literal stored as packed int pairs.
    private static String decodeChars(int[] encoded, int length) {
        synchronized (BlockCipher.LOCK) {
            char[] block = new char[4];
            char[] out = new char[encoded.length << 1];
            // Cloning keeps any writes made through roundKeys during this decode from reaching
            // cipherKey, so every call starts from the same schedule.
            int[] roundKeys = cipherKey.clone();
            BlockCipher.index = 0;
            while (true) {
                int pos = BlockCipher.index;
                if (pos >= encoded.length) {
                    // The output holds two chars per input int, and only the first length chars
                    // are returned, so length must not exceed twice encoded.length.
                    return new String(out, 0, length);
                }
                int word = encoded[pos];
                char high = block[0] = (char) (word >> 16);
                char low = block[1] = (char) word;
                // Ints are consumed in pairs, which forms a 64-bit block from the high and low 16
                // bits of each, so encoded must have an even length.
                char nextHigh = block[2] = (char) (encoded[pos + 1] >> 16);
                pos++;
                char nextLow = block[3] = (char) encoded[pos];
                BlockCipher.left = (high << 16) + low;
                BlockCipher.right = (nextHigh << 16) + nextLow;
                BlockCipher.round(roundKeys);
                // Each of the sixteen rounds XORs left with a round key, mixes it through rotate,
                // XORs in right, and then swaps the two halves.
                for (int r = 0; r < 16; r++) {
                    int mixed = BlockCipher.rotate(BlockCipher.left ^= roundKeys[r]) ^ BlockCipher.right;
                    int previousLeft = BlockCipher.left;
                    BlockCipher.left = mixed;
                    BlockCipher.right = previousLeft;
                }
                // After the rounds the last swap is undone, and the halves are XORed with round
                // keys 16 and 17 to give the output block.
                int swapped = BlockCipher.left;
                int newLeft = BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swapped;
                int finalRight = swapped ^ roundKeys[16];
                BlockCipher.right = finalRight;
                int finalLeft = newLeft ^ roundKeys[17];
                BlockCipher.left = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                BlockCipher.round(roundKeys);
                int index = BlockCipher.index;
                // Four chars are written per pair starting at out[2 * index], then index advances
                // by two ints.
                out[index << 1] = block[0];
                out[(index << 1) + 1] = block[1];
                out[(index << 1) + 2] = block[2];
                out[(index << 1) + 3] = block[3];
                BlockCipher.index = index + 2;
            }
        }
    }

    // Decodes an obfuscated string literal by shifting, rotating and optionally reversing its chars.
    private static String decodeStr(int rotation, int length, int add, String str, boolean reverse) {
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (ByteState.LOCK) {
            char[] out = new char[length];
            ByteState.index = 0;
            while (true) {
                int pos = ByteState.index;
                if (pos >= length) {
                    break;
                }
                // str must hold at least length chars. Each char has add added and charShift
                // subtracted, so with add 252 and charShift 148 each char rises by 104.
                ByteState.current = chars[pos];
                out[ByteState.index] = (char) (ByteState.current + add);
                int current = ByteState.index;
                out[current] -= charShift;
                ByteState.index = current + 1;
            }
            // A positive rotation moves the first rotation chars to the end. For example, length 5
            // with rotation 2 turns abcde into cdeab. Rotation must not exceed length.
            if (rotation > 0) {
                ByteState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(out, 0, copy, 0, length);
                int shift = ByteState.shift;
                System.arraycopy(copy, 0, out, length - shift, shift);
                int restShift = ByteState.shift;
                System.arraycopy(copy, restShift, out, 0, length - restShift);
            }
            // Reversal runs after rotation, and the two steps do not commute, so their order
            // matters.
            if (reverse) {
                char[] reversed = new char[length];
                ByteState.index = 0;
                while (true) {
                    int pos = ByteState.index;
                    if (pos >= length) {
                        break;
                    }
                    reversed[pos] = out[length - pos - 1];
                    pos++;
                    ByteState.index = pos;
                }
                out = reversed;
            }
            return new String(out);
        }
    }
}
