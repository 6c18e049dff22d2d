// Stand-in for the Mintegral SDK's cache preload request of one campaign.
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport;
import com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter;

final class PreloadRequest {
    final RewardVideoController controller;
    final RewardMVVideoAdapter adapter;
    final CampaignEx campaign;
    final int position;
    MetricsReport metrics;

    PreloadRequest(RewardVideoController controller, RewardMVVideoAdapter adapter, CampaignEx campaign, int position) {
        this.controller = controller;
        this.adapter = adapter;
        this.campaign = campaign;
        this.position = position;
    }
}
