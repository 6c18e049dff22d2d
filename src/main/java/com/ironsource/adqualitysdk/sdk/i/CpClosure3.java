/*
 * Adapts a stored Expression to the ResultCallback2 interface. fetchList evaluates the Expression
 * against the host of the stored Context2 and casts the result to a list of WebView. Any failure
 * during evaluation is logged with the label and gives a null return, so callers must handle null.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.List;

final class CpClosure3 implements ResultCallback2 {
    private static int flowCounter = 1;
    private static long key = 9123637211593282409L;
    private static int flowState;
    private Context2 tag;
    private Expression expression;
    private String label;

    public CpClosure3(Context2 tag, Expression expression, String label) {
        this.tag = tag;
        this.expression = expression;
        this.label = label;
    }

    @Override
    public final List<WebView> fetchList(Object ctx) {
        flowState = (flowCounter + 35) % 128;
        List list;
        try {
            // The argument is wrapped in Collections.singletonList, so the expression sees exactly
            // one argument. A result that is not a List throws ClassCastException inside the try
            // and takes the null path.
            list = (List) this.expression.evaluate(Context2.getHost(this.tag), this.tag, Collections.singletonList(ctx)).getResult();
        } catch (Exception e) {
            AdQualityLogger.debug(decrypt("",
                    -TextUtils.lastIndexOf("", '0', 0)).intern(),
                    new StringBuilder()
                    .append(decrypt("",
                    -TextUtils.lastIndexOf("", '0', 0, 0)).intern()).append(this.label).toString());
            return null;
        }
        int next = flowCounter + 85;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return list;
    }

    // Decodes an obfuscated string literal.
    private static String decrypt(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (StringDecoder.LOCK) {
            char[] decoded = StringDecoder.transform(key, chars, seed);
            // The index and position live in shared StringDecoder fields, so the whole loop runs
            // under StringDecoder.LOCK to keep concurrent decodes from interleaving.
            StringDecoder.index = 4;
            while (true) {
                int pos = StringDecoder.index;
                if (pos >= decoded.length) {
                    // The first four decoded chars act only as mixing key and are dropped, so the
                    // result has decoded.length - 4 chars.
                    return new String(decoded, 4, decoded.length - 4);
                }
                int position = StringDecoder.position = pos - 4;
                // Each char from index 4 on is XORed with one of the first four chars, chosen by
                // pos % 4, and with its zero-based offset times key. For example, pos 6 mixes in
                // decoded[2] and offset 2.
                decoded[pos] = (char) (int) (decoded[pos] ^ decoded[pos % 4] ^ position * key);
                pos++;
                StringDecoder.index = pos;
            }
        }
    }
}
