// Stand-in for Unity Ads' ScarBannerAdHandler: receives a banner ad's load events (Unity forwards them to its web view, which is not here).
package com.unity3d.services.ads.gmascar.handlers;

/**
 * Both callbacks do nothing in this stub, unlike Unity's, which forwards each event to its web
 * view.
 */
public class ScarBannerAdHandler {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode, String errorMessage) {
    }
}
