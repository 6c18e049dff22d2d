package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

public final class NegatedRule extends Node {
    private static char gridSize = '\u0001';
    private static char[] table = {'!'};
    private Node wrapped;

    public NegatedRule(Node wrapped, Config config) {
        super(config);
        this.wrapped = wrapped;
    }

    // Decodes an obfuscated string by substituting character pairs through the table.
    private static String decode(byte shift, String data, int length) {
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        synchronized (PairDecoder.lock) {
            char[] table = NegatedRule.table;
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

    @Override
    public final String toString() {
        return new StringBuilder()
                .append(decode((byte) (22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), "7",
                        1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())
                .append(wrapped).toString();
    }

    @Override
    public final Value evaluate(Context2 context, Context3 evaluationContext) {
        // return the opposite of the wrapped value
        return new Value(!wrapped.check(context, evaluationContext).asBoolean());
    }
}
