// Stand-in for AppLovin's a_2 (R8-renamed internal); plain.
package com.applovin.impl.mediation.ads;

public class a_2 {
    public static class a_3 {
    }
}
