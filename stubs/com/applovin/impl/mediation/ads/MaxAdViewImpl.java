// Stand-in for AppLovin's MaxAdViewImpl; plain.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.i_2;

public class MaxAdViewImpl {
    public static void m(MaxAdViewImpl adView, a_2.a_3 listener, i_2 ad) {
    }
}
