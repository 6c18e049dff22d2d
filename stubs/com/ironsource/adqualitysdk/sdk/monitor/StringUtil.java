// Stand-in for the Ad Quality SDK's script-name normaliser.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class StringUtil {
    private StringUtil() {
    }

    public static String normalize(String name) {
        return name == null ? null : name.intern();
    }
}
