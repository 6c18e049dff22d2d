// Stand-in for Unity Ads' ScarRewardedAdHandler: receives a rewarded ad's load events (Unity forwards them to its web view, which is not here).
package com.unity3d.services.ads.gmascar.handlers;

/**
 * Both callbacks do nothing in this stub, unlike Unity's, which forwards each event to its web
 * view.
 */
public class ScarRewardedAdHandler {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode, String errorMessage) {
    }
}
