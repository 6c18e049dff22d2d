// Stand-in for AppLovin's AppLovinPostbackListener; plain.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
}
