// Stand-in for Tapjoy's SDK entry point.
package com.tapjoy;

public final class Tapjoy {
    private Tapjoy() {
    }

    public static String getVersion() {
        return "0.0.0";
    }
}
