// Stand-in for AppLovin's AppLovinAdView; plain.
package com.applovin.adview;

public class AppLovinAdView {
}
