/*
 * Forwards app foreground and background transitions to an event publisher. onForeground and
 * onBackground each build a label with decodeString and pass it to sendEvent. sendEvent checks the
 * activity against the stored filter list through Context2.isAllowed and joins a second decoded
 * string with the label through D_2.g. It then publishes the result on the owner with the activity
 * as the only argument and queues a CpClosure5x3 task on TaskExecutor. decodeString guards its
 * shared DecoderStateK cursor with a lock.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.impl.D_2;

import java.util.Collections;
import java.util.List;

final class CpClosure5 implements ActivityCallback {
    private static short[] keys;
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * base is added to lengthOffset to give the output length. adjust shifts tableIndex into the
     * table, and offset is added to firstChar to give the first output char.
     */
    private static int adjust = -194990505;
    private static int base = 118;
    private static int offset = -1585527044;
    /**
     * Whenever table is non-null it is read in place of keys, so keys is consulted only when table
     * is null.
     */
    private static byte[] table = {};
    final Context2 owner;
    private List filters;

    public CpClosure5(Context2 owner, List filters) {
        this.owner = owner;
        this.filters = filters;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(byte keyByte, short delta, int lengthOffset, int tableIndex, int firstChar) {
        String result;
        synchronized (DecoderStateK.LOCK) {
            StringBuilder builder = new StringBuilder();
            int localBase = base;
            int length = lengthOffset + localBase;
            int fromTable = 0;
            // A computed length of exactly -1 means the real length is stored in the table at
            // adjust + tableIndex, plus base. fromTable then also moves the starting cursor one
            // slot further.
            if (length == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] bytes = table;
                if (bytes != null) {
                    length = (byte) (bytes[adjust + tableIndex] + localBase);
                } else {
                    length = (short) (keys[adjust + tableIndex] + localBase);
                }
            }
            // A length of zero or less skips the loop and yields an empty string.
            if (length > 0) {
                // The cursor starts at the slot of the last char and moves backwards, so the table
                // is read in reverse order.
                DecoderStateK.cursor = tableIndex + length - 2 + adjust + fromTable;
                DecoderStateK.key = keyByte;
                builder.append(DecoderStateK.current = (char) (firstChar + offset));
                DecoderStateK.previous = DecoderStateK.current;
                DecoderStateK.step = 1;
                while (DecoderStateK.step < length) {
                    byte[] bytes = table;
                    if (bytes != null) {
                        byte value = bytes[DecoderStateK.cursor--];
                        // Each new char is the previous char plus the table value, shifted by
                        // delta and XORed with keyByte. Every char therefore depends on all
                        // earlier ones.
                        DecoderStateK.current = (char) (DecoderStateK.previous + ((byte) (value + delta) ^ DecoderStateK.key));
                    } else {
                        short value = keys[DecoderStateK.cursor--];
                        DecoderStateK.current = (char) (DecoderStateK.previous + ((short) (value + delta) ^ DecoderStateK.key));
                    }
                    builder.append(DecoderStateK.current);
                    DecoderStateK.previous = DecoderStateK.current;
                    DecoderStateK.step++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public final void onForeground(Activity activity) {
        flowState = (flowCounter + 115) % 128;
        float minVolume = AudioTrack.getMinVolume();
        byte keyByte = (byte) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 77);
        // TextUtils.indexOf on an empty string returns -1, so delta works out to -1 - (-1) = 0.
        // The other arguments are likewise built from platform calls whose results are fixed for
        // these inputs.
        short delta = (short) (-1 - TextUtils.indexOf("", '0'));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        float length = PointF.length(0.0F, 0.0F);
        sendEvent(decodeString(keyByte, delta, -118 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                194990505 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), View.MeasureSpec.getMode(0) + 1585527155)
                .intern(), activity, this.filters);
        int next = flowCounter + 33;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onBackground(Activity activity) {
        flowCounter = (flowState + 109) % 128;
        float complexToFloat = TypedValue.complexToFloat(0);
        byte keyByte = (byte) (80 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        short delta = (short) (TextUtils.indexOf("", '0', 0, 0) + 1);
        int lengthOffset = TextUtils.indexOf("", '0', 0, 0) - 118;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        sendEvent(decodeString(keyByte, delta, lengthOffset, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 194990515,
                View.resolveSize(0, 0) + 1585527155).intern(), activity, this.filters);
        int next = flowState + 47;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private void sendEvent(String str, Activity activity, List<String> list) {
        flowCounter = (flowState + 75) % 128;
        // If the activity fails the filter check, nothing is published or queued.
        if (Context2.isAllowed(activity, list)) {
            StringBuilder builder = new StringBuilder();
            byte keyByte = (byte) (ExpandableListView.getPackedPositionType(0L) + 98);
            float maxVolume = AudioTrack.getMaxVolume();
            short delta = (short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
            int lengthOffset = -119 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            int tableIndex = (ViewConfiguration.getEdgeSlop() >> 16) + 194990531;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            String eventName = D_2.g(decodeString(keyByte, delta, lengthOffset, tableIndex,
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1585527109), str, builder);
            // Publishing happens on the calling thread before the follow-up task is queued, so the
            // publish call has returned before the task is handed to TaskExecutor.
            Context2.publishEvent(this.owner, eventName, true, false, Collections.singletonList(activity));
            TaskExecutor.execute(new CpClosure5x3(this, eventName, activity));
        }
        flowCounter = (flowState + 11) % 128;
    }
}
