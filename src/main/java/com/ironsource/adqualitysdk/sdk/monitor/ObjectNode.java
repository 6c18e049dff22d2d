/*
 * Represents an object literal in the script tree as a map from normalized key to child node.
 * Evaluation walks the map, evaluates each child in the given scope and context, and puts the
 * unwrapped value into a JSONObject under its key. A value the JSONObject rejects is logged and
 * skipped while the rest still go in. Equality and hashing defer to the map. The decode helper
 * copies a slice of a static character table and reshapes it under ShiftCipherState's lock, and
 * toString uses its output for the text around keys and values.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import com.applovin.impl.D_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectNode extends Node {
    // Counters that drive the opaque branch checks below.
    private static int branchSeed;
    private static int branchCounter = 1;
    private static char[] charTable = {};
    /**
     * Because this is a HashMap, evaluation and toString follow hash order, not the order in which
     * the entries were written.
     */
    private Map<String, Node> entries = new HashMap<>();

    public ObjectNode(Map<String, Node> map, Config config) {
        super(config);
        // Keys that normalize to the same string collide, and the entry put last replaces the
        // earlier one.
        for (String key : map.keySet()) {
            entries.put(StringUtil.normalize(key), map.get(key));
        }
    }

    // Decodes an obfuscated string from a slice of the character table,
    // optionally unfolding, rotating, reversing and shifting it.
    private static String decode(boolean reversed, int[] params, String flags) {
        try {
            // The flags decide, char by char, whether the unfold step adds 1. Null flags skip that
            // step.
            byte[] flagBytes = (byte[]) (flags != null ? flags.getBytes("ISO-8859-1") : flags);
            String result;
            synchronized (ShiftCipherState.lock) {
                // params holds start, length, subtract and rotation, so it needs four entries, and
                // start + length must lie within the table.
                int start = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                // Copying the slice means the later steps never change charTable.
                System.arraycopy(table, start, chars, 0, length);
                if (flagBytes != null) {
                    char[] decoded = new char[length];
                    ShiftCipherState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = ShiftCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        // Each output char is twice the stored char, plus 1 where the flag byte is
                        // 1, minus the previous output char. For example, stored {5, 7} with flags
                        // {1, 0} give 2×5+1−0 = 11, then 2×7−11 = 3. The flags need at least
                        // length bytes.
                        if (flagBytes[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        ShiftCipherState.index = index;
                    }
                    chars = decoded;
                }
                // Rotation moves the first rotation chars to the end, so "abcde" rotated by 2
                // becomes "cdeab". rotation must not exceed length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal comes after rotation, and the two steps give different results in the
                // other order.
                if (reversed) {
                    char[] reversedChars = new char[length];
                    ShiftCipherState.index = 0;
                    while (true) {
                        int index = ShiftCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        reversedChars[index] = chars[length - index - 1];
                        index++;
                        ShiftCipherState.index = index;
                    }
                    chars = reversedChars;
                }
                // Last, params[2] is subtracted from every char, wrapping within 16 bits.
                if (subtract > 0) {
                    ShiftCipherState.index = 0;
                    while (true) {
                        int index = ShiftCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        ShiftCipherState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            branchCounter = (branchSeed + 107) % 128;
            return true;
        }
        if (o != null) {
            Class type = o.getClass();
            // Requires the exact class. HashMap.equals then compares the key sets and, for each
            // key, the child nodes through their equals.
            if (ObjectNode.class == type) {
                ObjectNode eObject = (ObjectNode) o;
                Map<String, Node> map = entries;
                Map<String, Node> otherMap = eObject.entries;
                if (map != null) {
                    return map.equals(otherMap);
                }
                if (otherMap == null) {
                    branchSeed = ((branchCounter = (branchSeed + 85) % 128) + 7) % 128;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int next = (branchCounter + 101) % 128;
        branchSeed = next;
        Map<String, Node> map = entries;
        if (map != null) {
            next += 25;
            branchCounter = next % 128;
            // Uses the same map as equals, so equal nodes hash alike.
            return map.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(decode(false, new int[]{}, "").intern());
        // Marks the first entry, so the separator goes only between entries and never before the
        // first.
        int first = 1;
        for (String key : entries.keySet()) {
            if (first == 0) {
                branchSeed = (branchCounter + 57) % 128;
                builder.append(decode(false, new int[]{}, "\0\0").intern());
                branchCounter = (branchSeed + 69) % 128;
            }
            // An entry is written as decoded text, the key, more decoded text, and then the child
            // node's own toString.
            builder.append(decode(true, new int[]{}, "").intern());
            builder.append(key);
            builder.append(decode(true, new int[]{}, "\0\0\0\0").intern());
            builder.append(entries.get(key));
            first = 0;
        }
        // The builder and a closing decoded string go to D_2.h for the final text.
        return D_2.h(builder, decode(true, new int[]{}, ""));
    }

    @Override
    public final Value doEvaluate(Scope scope, ExecutionContext context) {
        JSONObject jsonObject = new JSONObject();
        Iterator<String> iterator = entries.keySet().iterator();
        while (!!iterator.hasNext()) {
            branchCounter = (branchSeed + 11) % 128;
            String key = iterator.next();
            Value value = entries.get(key).evaluate(scope, context);
            try {
                // The JSONObject receives the plain value. On Android, a null value leaves the key
                // out, and a non-finite Double makes put throw.
                jsonObject.put(key, value.getValue());
            } catch (JSONException e) {
                // The failure is logged under the context's name with this node's describe() text,
                // and the loop moves on to the next key.
                LogHelper.logError(context.getName(),
                        new StringBuilder()
                        .append(decode(false, new int[]{},
                        "")
                        .intern()).append(describe()).toString(), e);
            }
        }
        Value result = new Value(jsonObject);
        int check = branchSeed + 49;
        branchCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Lets checked exceptions, such as an unsupported encoding, pass out of decode unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
