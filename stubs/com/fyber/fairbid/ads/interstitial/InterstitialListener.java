// Stand-in for Fyber FairBid's interstitial listener.
package com.fyber.fairbid.ads.interstitial;

public interface InterstitialListener {
}
