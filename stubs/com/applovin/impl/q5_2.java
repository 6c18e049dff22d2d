// Stand-in for AppLovin's q5_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class q5_2 {
    public static void e(q5_2 handler, e5_2 element, d5_2.a_2 callback) {
    }
}
