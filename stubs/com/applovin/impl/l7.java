// Stand-in for AppLovin's l7 (R8-renamed internal); plain.
package com.applovin.impl;

import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.ad.b_2;

public class l7 {
    public static void b(k_2 sdk, String adObject, b_2 ad) {
    }
}
