// Stand-in for AppLovin's AppLovinAd; plain.
package com.applovin.sdk;

public interface AppLovinAd {
}
