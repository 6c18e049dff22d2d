// Stand-in for Fyber FairBid's rewarded API (plain: keeps the listener).
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public final class Rewarded {
    private static RewardedListener listener;

    private Rewarded() {
    }

    public static void setRewardedListener(RewardedListener rewardedListener) {
        // Never called here, unlike in FairBid.
        listener = rewardedListener;
    }
}
