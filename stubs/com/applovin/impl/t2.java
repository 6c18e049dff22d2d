// Stand-in for AppLovin's t2 (R8-renamed internal); plain.
package com.applovin.impl;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

public class t2 {
    public static void C(AppLovinAdViewEventListener listener, AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {
    }
}
