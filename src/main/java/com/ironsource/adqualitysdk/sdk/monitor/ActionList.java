/*
 * Holds an ordered list of rule nodes and runs them as one action. evaluate visits each rule in
 * list order. For any rule that is a NamedRule, or a RuleWrapper around one, it first registers
 * the rule's name in the context, then evaluates the rule, and at the end returns an empty Value.
 * toString builds its text from decode results, which read their input back to front through the
 * static table while holding the TableDecoder lock.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

import java.util.Arrays;
import java.util.List;

public final class ActionList extends Matcher2 {
    private static boolean useBytes = true;
    private static int offset = 260;
    private static boolean useChars = true;
    private static char[] table = {};
    /**
     * Rules in evaluation order. toString accepts null here, but evaluate iterates the list
     * directly, so it must be set before evaluating.
     */
    private List<Node> rules;

    public ActionList(List<Node> rules) {
        this.rules = rules;
    }

    // Decodes an obfuscated string by reading the input backwards through the lookup table.
    private static String decode(String data, int[] codes, int shift, String byteData) {
        // useBytes starts true, so the byte path runs unless the static flags are changed. In
        // every path, output position i comes from input position length-1-i; with three inputs,
        // output[0] reads input[2]. The byte path adds the shift to the table index, the others
        // subtract it, and each result subtracts the offset, 260 by default.
        try {
            byte[] bytes = byteData != null ? byteData.getBytes("") : null;
            char[] chars = data != null ? data.toCharArray() : null;
            String result;
            // The loop counters are shared static TableDecoder fields, so holding this lock keeps
            // concurrent decodes from overwriting each other's index.
            synchronized (TableDecoder.lock) {
                char[] table = ActionList.table;
                int offset = ActionList.offset;
                if (useBytes) {
                    char[] decoded = new char[TableDecoder.length = bytes.length];
                    for (TableDecoder.index = 0; TableDecoder.index < TableDecoder.length; TableDecoder.index++) {
                        decoded[TableDecoder.index] =
                                (char) (table[bytes[TableDecoder.length - 1 - TableDecoder.index] + shift] - offset);
                    }
                    return new String(decoded);
                }
                if (useChars) {
                    char[] decoded = new char[TableDecoder.length = chars.length];
                    for (TableDecoder.index = 0; TableDecoder.index < TableDecoder.length; TableDecoder.index++) {
                        decoded[TableDecoder.index] =
                                (char) (table[chars[TableDecoder.length - 1 - TableDecoder.index] - shift] - offset);
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[TableDecoder.length = codes.length];
                for (TableDecoder.index = 0; TableDecoder.index < TableDecoder.length; TableDecoder.index++) {
                    decoded[TableDecoder.index] =
                            (char) (table[codes[TableDecoder.length - 1 - TableDecoder.index] - shift] - offset);
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure inside, including one from getBytes, leaves through sneakyThrow as an
            // undeclared throwable.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        if (rules != null) {
            // Color.blue(0) is 0, so the separator passed to TextUtils.join is decoded with shift
            // 127.
            return D_2.h(new StringBuilder()
                    .append(decode(null, null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "").intern())
                    .append(TextUtils.join(decode(null, null, 127 - Color.blue(0), "").intern(), rules)),
                    decode(null, null, TextUtils.indexOf("", "", 0, 0) + 127, ""));
        }
        return decode(null, null, 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "").intern();
    }

    @Override
    public final Value evaluate(Context2 context, Context3 evaluationContext) {
        for (Node rule : rules) {
            NamedRule namedRule = null;

            if (rule instanceof NamedRule) {
                namedRule = (NamedRule) rule;
            } else if (rule instanceof RuleWrapper) {
                namedRule = ((RuleWrapper)rule).getRule();
            }

            if (namedRule != null) {
                // Rules of neither kind add no name but are still evaluated.
                context.addNames(Arrays.asList(namedRule.getName()));
            }

            // The Value each rule returns is ignored, so no returned, broken or continued flag
            // ends this loop early.
            rule.evaluate(context, evaluationContext);
        }
        return new Value(null);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased at runtime, the cast does no check and the throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
