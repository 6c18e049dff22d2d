// Stand-in for AppLovin's m8_2 (R8-renamed internal); plain.
package com.applovin.impl;

import com.applovin.impl.sdk.network.e_2;
import com.applovin.sdk.AppLovinPostbackListener;

public class m8_2 {
    public static void d(m8_2 handler, e_2 request, AppLovinPostbackListener listener) {
    }
}
