// Stand-in for Fyber FairBid's cached ad.
package com.fyber.fairbid.mediation.abstr;

public interface CachedAd {
}
