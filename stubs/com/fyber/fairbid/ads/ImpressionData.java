// Stand-in for Fyber FairBid's impression data.
package com.fyber.fairbid.ads;

public interface ImpressionData {
    String getCreativeId();

    String getAdvertiserDomain();

    String getCampaignId();

    String getRenderingSdkVersion();

    String getRenderingSdk();

    String getDemandSource();

    String getVariantId();

    double getNetPayout();

    PlacementType getPlacementType();
}
