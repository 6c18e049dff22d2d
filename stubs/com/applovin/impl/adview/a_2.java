// Stand-in for AppLovin's a_2 (R8-renamed internal); plain.
package com.applovin.impl.adview;

public class a_2 {
    public static void o(a_2 adView, String key, String value) {
    }

    public static void r(a_2 adView, int arg) {
    }
}
