// Stand-in for AppLovin's d5_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class d5_2 {
    public static class a_2 {
    }
}
