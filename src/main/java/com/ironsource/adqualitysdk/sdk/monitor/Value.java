/*
 * Holds one evaluation result as a plain object, together with three flags: returned, broken and
 * continued. Other nodes set these flags through setReturned and the mark methods and read them
 * through the is methods. The object is stored exactly as given and read back through getValue,
 * while asBoolean and asNumber interpret it. toString sets strings apart from other values with
 * decoded text. The decode helper XORs each char with a position-dependent key while holding
 * XorCipherState's lock.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.applovin.impl.D_2;

public final class Value {
    // Counters that drive the opaque branch checks below.
    private static int branchCounter = 1;
    private static int branchSeed;
    private static long xorKey = 3675794903966310633L;
    /**
     * The flags start false in every new Value; only setReturned, markBroken and markContinued
     * change them.
     */
    private boolean returned;
    private boolean broken;
    private boolean continued;
    /**
     * Stored with no conversion. It may itself be a Value, as when CallNode wraps a script
     * function's result.
     */
    private Object value;

    public Value(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        branchCounter = (branchSeed + 73) % 128;
        // Only String values get decoded text around them. Anything else, null included, goes
        // through StringBuilder.append, so null renders as "null".
        if (value instanceof String) {
            String text = D_2.h(new StringBuilder()
                    .append(decode("", (android.os.Process.myPid() >> 22) + 55201).intern()).append(value),
                    decode("", 55200 - (byte) KeyEvent.getModifierMetaStateMask()));
            int next = branchSeed + 109;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return text;
        }
        return new StringBuilder().append(value).toString();
    }

    public final boolean isContinued() {
        int seed = branchSeed;
        boolean continued = this.continued;
        branchCounter = (seed + 79) % 128;
        return continued;
    }

    /**
     * Returns this, so a caller can set the flag and pass the same Value on in one expression.
     */
    public final Value markBroken() {
        int seed = branchSeed;
        int next = seed + 29;
        branchCounter = next % 128;
        int parity = next % 2;
        broken = true;
        int check = seed + 7;
        branchCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return this;
    }

    public final Value markContinued() {
        int seed = branchSeed = (branchCounter + 85) % 128;
        continued = true;
        int check = seed + 111;
        branchCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return this;
    }

    public final Object getValue() {
        int next = branchSeed + 89;
        branchCounter = next % 128;
        Object result;
        if (next % 2 == 0) {
            result = value;
            int trap = 61 / 0;
        } else {
            result = value;
        }
        return result;
    }

    public final boolean isBroken() {
        int seed = branchSeed = (branchCounter + 45) % 128;
        boolean result = broken;
        branchCounter = (seed + 9) % 128;
        return result;
    }

    public final boolean isReturned() {
        int seed = branchSeed = (branchCounter + 35) % 128;
        boolean result = returned;
        branchCounter = (seed + 97) % 128;
        return result;
    }

    /**
     * Truthiness rules: null is false, a Boolean is itself, an Integer is true when non-zero, a
     * String is true when non-empty, and an object of any type not tested here is true. So 0 and
     * "" give false, while an empty list or JSONObject gives true.
     */
    public final boolean asBoolean() {
        Object current = value;
        boolean result = false;
        if (current == null) {
            int next = branchSeed + 51;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return false;
        }
        if (current instanceof Boolean) {
            return (Boolean) current;
        }
        if (current instanceof Integer) {
            if (((Integer) current).intValue() != 0) {
                branchCounter = (branchSeed + 79) % 128;
                return true;
            }
            return false;
        }
        if (current instanceof Long) {
            if (((Long) current).longValue() != 0L) {
                int next = branchCounter + 111;
                branchSeed = next % 128;
                if (next % 2 == 0) {
                    result = true;
                }
            }
            return result;
        }
        if (current instanceof Double) {
            int next = branchCounter + 111;
            branchSeed = next % 128;
            if (next % 2 != 0 ? ((Double) current).doubleValue() != 1.0 : ((Double) current).doubleValue() != 0.0) {
                branchSeed = (branchCounter + 13) % 128;
                return true;
            }
            return false;
        }
        if (current instanceof String) {
            branchSeed = (branchCounter + 11) % 128;
            // TextUtils.isEmpty is true for null or zero length.
            return !TextUtils.isEmpty((String) current);
        }
        return true;
    }

    /**
     * Integer, Long and Double come back unchanged. Every other value, including a numeric string
     * such as "5", yields null, which callers must handle.
     */
    public final Number asNumber() {
        int seed = branchSeed;
        int next = (seed + 105) % 128;
        branchCounter = next;
        Object current = value;
        if (current instanceof Integer) {
            return (Integer) current;
        }
        if (current instanceof Long) {
            next += 97;
            branchSeed = next % 128;
            return (Long) current;
        }
        if (!(current instanceof Double)) {
            return null;
        }
        seed += 67;
        branchCounter = seed % 128;
        if (seed % 2 == 0) {
            Double number = (Double) current;
            int trap = 58 / 0;
            return number;
        }
        return (Double) current;
    }

    /**
     * Unlike the mark methods, this can also clear its flag; CallNode passes false to drop a
     * returned flag.
     */
    public final Value setReturned(boolean returned) {
        int next = branchCounter = (branchSeed + 107) % 128;
        this.returned = returned;
        branchSeed = (next + 119) % 128;
        return this;
    }

    // Decodes an obfuscated string with a position-dependent XOR.
    private static String decode(String encoded, int key) {
        // A null string leaves input null, and reading its length below then throws.
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // The key and index live in static XorCipherState fields shared by every call, so the lock
        // keeps concurrent decodes apart.
        synchronized (XorCipherState.lock) {
            XorCipherState.key = key;
            char[] output = new char[input.length];
            XorCipherState.index = 0;
            while (true) {
                int index = XorCipherState.index;
                if (index >= input.length) {
                    return new String(output);
                }
                // The key term is key × index, so it is zero at index 0 and changes with position.
                // The long result is cut to its low 16 bits by the char cast.
                output[index] = (char) (int) (input[index] ^ XorCipherState.key * index ^ xorKey);
                XorCipherState.index++;
            }
        }
    }
}
