// Stand-in for AppLovin's AppLovinAdViewDisplayErrorCode; plain.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
