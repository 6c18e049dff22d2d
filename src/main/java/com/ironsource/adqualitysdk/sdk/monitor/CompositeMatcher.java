package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;

import com.applovin.impl.D_2;

import java.util.List;

/**
 * Evaluates its matchers in order within a nested context and stops at the first result that is accepted,
 * rejected or stopped.
 */
public final class CompositeMatcher extends Matcher2 {
    private static char gridSize = '\u0002';
    private static char[] table = {};
    private Matcher2[] matchers;

    public CompositeMatcher(List<Matcher2> matchers) {
        this.matchers = new Matcher2[matchers.size()];
        matchers.toArray(this.matchers);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompositeMatcher that = (CompositeMatcher) o;
        return matchers != null ? matchers.equals(that.matchers) : that.matchers == null;
    }

    @Override
    public final int hashCode() {
        return matchers != null ? matchers.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        float length = PointF.length(0.0F, 0.0F);
        builder.append(decode((byte) (42 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), "",
                2 - TextUtils.getOffsetBefore("", 0)).intern());
        for (Matcher2 matcher : matchers) {
            builder.append(decode((byte) (13 - TextUtils.indexOf("", "")), "----", 4 - TextUtils.indexOf("", "", 0))
                    .intern());
            builder.append(matcher.toString());
            float maxVolume = AudioTrack.getMaxVolume();
            builder.append(decode((byte) (75 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), "",
                    View.resolveSizeAndState(0, 0, 0) + 1).intern());
        }
        return D_2.h(builder,
                decode((byte) (View.resolveSizeAndState(0, 0, 0) + 38), "", -TextUtils.indexOf("", '0')));
    }

    @Override
    public final Value evaluate(Context2 context, Context3 evaluationContext) {
        Value result = new Value(null);
        Context2 nestedContext = new Context2(context);
        for (Matcher2 matcher : matchers) {
            result = matcher.evaluate(nestedContext, evaluationContext);
            if (result.isReturned() || result.isBroken() || result.isContinued()) {
                break;
            }
        }
        return result;
    }

    // Decodes an obfuscated string by substituting character pairs through the table.
    private static String decode(byte shift, String data, int length) {
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        synchronized (PairDecoder.lock) {
            char[] table = CompositeMatcher.table;
            char size = gridSize;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                for (PairDecoder.index = 0; PairDecoder.index < length; PairDecoder.index += 2) {
                    PairDecoder.first = chars[PairDecoder.index];
                    PairDecoder.second = chars[PairDecoder.index + 1];
                    if (PairDecoder.first == PairDecoder.second) {
                        decoded[PairDecoder.index] = (char) (PairDecoder.first - shift);
                        decoded[PairDecoder.index + 1] = (char) (PairDecoder.second - shift);
                    } else {
                        PairDecoder.firstRow = PairDecoder.first / size;
                        PairDecoder.firstColumn = PairDecoder.first % size;
                        PairDecoder.secondRow = PairDecoder.second / size;
                        PairDecoder.secondColumn = PairDecoder.second % size;
                        if (PairDecoder.firstColumn == PairDecoder.secondColumn) {
                            PairDecoder.firstRow = D_2.z(PairDecoder.firstRow, size, 1, size);
                            PairDecoder.secondRow = D_2.z(PairDecoder.secondRow, size, 1, size);
                            decoded[PairDecoder.index] = table[PairDecoder.firstRow * size + PairDecoder.firstColumn];
                            decoded[PairDecoder.index + 1] = table[PairDecoder.secondRow * size + PairDecoder.secondColumn];
                        } else if (PairDecoder.firstRow == PairDecoder.secondRow) {
                            PairDecoder.firstColumn = D_2.z(PairDecoder.firstColumn, size, 1, size);
                            PairDecoder.secondColumn = D_2.z(PairDecoder.secondColumn, size, 1, size);
                            decoded[PairDecoder.index] = table[PairDecoder.firstRow * size + PairDecoder.firstColumn];
                            decoded[PairDecoder.index + 1] = table[PairDecoder.secondRow * size + PairDecoder.secondColumn];
                        } else {
                            decoded[PairDecoder.index] = table[PairDecoder.firstRow * size + PairDecoder.secondColumn];
                            decoded[PairDecoder.index + 1] = table[PairDecoder.secondRow * size + PairDecoder.firstColumn];
                        }
                    }
                }
            }
            result = new String(decoded);
        }
        return result;
    }
}
