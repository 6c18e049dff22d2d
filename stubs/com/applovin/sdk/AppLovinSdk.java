// Stand-in for AppLovin's SDK entry point.
package com.applovin.sdk;

public class AppLovinSdk {
}
