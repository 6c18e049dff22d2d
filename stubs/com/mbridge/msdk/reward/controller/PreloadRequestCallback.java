// Stand-in for the Mintegral SDK's answer holder of a cache preload request.
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.concurrent.CopyOnWriteArrayList;

final class PreloadRequestCallback {
    final PreloadRequest preloadRequest;
    final CopyOnWriteArrayList<CampaignEx> campaignList;
    final String requestId;

    PreloadRequestCallback(PreloadRequest preloadRequest, CopyOnWriteArrayList<CampaignEx> campaignList, String requestId) {
        this.preloadRequest = preloadRequest;
        this.campaignList = campaignList;
        this.requestId = requestId;
    }
}
