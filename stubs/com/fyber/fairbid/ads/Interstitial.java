// Stand-in for Fyber FairBid's interstitial API (plain: keeps the listener).
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public final class Interstitial {
    private static InterstitialListener listener;

    private Interstitial() {
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        // Never called here, unlike in FairBid.
        listener = interstitialListener;
    }
}
