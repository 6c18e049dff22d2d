/*
 * Matcher that does no work. evaluate ignores both contexts and returns an empty Value marked
 * continued, which makes a CompositeMatcher stop at it and return that value.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.ViewConfiguration;

public final class EmptyMatcher extends Matcher2 {
    private static long seed = 1808670216826910144L;

    // Decodes an obfuscated string by XOR-ing it with a key derived from the seed.
    private static String decode(String data, int offset) {
        char[] chars = data != null ? data.toCharArray() : null;
        synchronized (StringDecoder.lock) {
            char[] decoded = StringDecoder.expand(seed, chars, offset);
            // This uses the same scheme as DtbRequestProvider with a different seed. Chars from
            // index 4 are XORed with a rotating one of the first four chars and with (index - 4)
            // times the seed.
            for (StringDecoder.index = 4; StringDecoder.index < decoded.length; StringDecoder.index++) {
                StringDecoder.key = StringDecoder.index - 4;
                decoded[StringDecoder.index] = (char) (decoded[StringDecoder.index]
                        ^ decoded[StringDecoder.index % 4] ^ StringDecoder.key * seed);
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    @Override
    public final String toString() {
        return decode("", ViewConfiguration.getKeyRepeatDelay() >> 16).intern();
    }

    @Override
    public final Value evaluate(Context2 context, Context3 evaluationContext) {
        Value value = new Value(null);
        value.markContinued();
        return value;
    }
}
