// Stand-in for AppLovin's R8-outlined helpers (string building, wrap-around arithmetic, parameter maps).
package com.applovin.impl;

import java.util.HashMap;

public final class D_2 {
    private D_2() {
    }

    // (value + size - step) mod modulus: one row or column back, wrapping round.
    public static int z(int value, int size, int step, int modulus) {
        return (value + size - step) % modulus;
    }

    public static String g(String first, String second, StringBuilder builder) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String h(StringBuilder builder, String last) {
        builder.append(last);
        return builder.toString();
    }

    // A map of the key, value pairs given in turn.
    public static HashMap<String, String> m(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
