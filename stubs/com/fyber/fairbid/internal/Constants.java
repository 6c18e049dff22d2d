// Stand-in for Fyber FairBid's constants (the ad types).
package com.fyber.fairbid.internal;

import com.fyber.fairbid.ads.PlacementType;

public final class Constants {
    private Constants() {
    }

    public enum AdType {
        BANNER(PlacementType.BANNER), INTERSTITIAL(PlacementType.INTERSTITIAL), REWARDED(PlacementType.REWARDED),
        UNKNOWN(PlacementType.UNKNOWN);

        private final PlacementType placementType;

        AdType(PlacementType placementType) {
            this.placementType = placementType;
        }

        public PlacementType getPlacementType() {
            return placementType;
        }
    }
}
