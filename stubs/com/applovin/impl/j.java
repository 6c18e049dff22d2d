// Stand-in for AppLovin's j (R8-renamed internal); plain.
package com.applovin.impl;

public class j {
    public static void a(j handler, b_2 callback, String first, String second) {
    }

    public static class b_2 {
    }
}
