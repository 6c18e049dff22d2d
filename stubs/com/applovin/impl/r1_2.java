// Stand-in for AppLovin's r1_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class r1_2 {
    public static void e(r1_2 handler, String tag, String message, Throwable thrown) {
    }
}
