// Stand-in for AppLovin's i_2 (R8-renamed internal); plain.
package com.applovin.impl.sdk;

public class i_2 {
    public static void b(a_2 handler, int arg) {
    }

    public static class a_2 {
    }
}
