// Stand-in for AppLovin's AppLovinFullscreenAdViewObserver; plain.
package com.applovin.adview;

public class AppLovinFullscreenAdViewObserver {
}
