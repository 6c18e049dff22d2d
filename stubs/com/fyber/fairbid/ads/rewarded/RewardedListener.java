// Stand-in for Fyber FairBid's rewarded listener.
package com.fyber.fairbid.ads.rewarded;

public interface RewardedListener {
}
