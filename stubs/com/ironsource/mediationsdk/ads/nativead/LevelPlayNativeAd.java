// Stand-in for ironSource LevelPlay's native ad (com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd): plain (no ad server); e() is its load-failure callback, with no listener here to tell.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    public static void e(LevelPlayNativeAd ad, IronSourceError error) {
    }
}
