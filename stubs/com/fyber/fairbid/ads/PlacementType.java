// Stand-in for Fyber FairBid's placement type.
package com.fyber.fairbid.ads;

public enum PlacementType {
    BANNER, INTERSTITIAL, REWARDED, UNKNOWN
}
