// Stand-in for AppLovin's MaxAdPlacer; plain.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;

public class MaxAdPlacer {
    public static void a(MaxAdPlacer placer, int position) {
    }

    public static void b(MaxAdPlacer placer, int position, Collection<Integer> positions) {
    }
}
