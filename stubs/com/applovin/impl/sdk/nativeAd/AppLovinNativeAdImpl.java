// Stand-in for AppLovin's AppLovinNativeAdImpl; plain.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
}
