// Stand-in for the Mintegral SDK's load request of a unit's campaigns.
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport;
import com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

final class LoadRequest {
    final RewardVideoController controller;
    final RewardMVVideoAdapter adapter;
    final CopyOnWriteArrayList<CampaignEx> campaign;
    final int index;
    final int count;
    MetricsReport metrics;

    LoadRequest(RewardVideoController controller, RewardMVVideoAdapter adapter, CopyOnWriteArrayList<CampaignEx> campaign, int index, int count) {
        this.controller = controller;
        this.adapter = adapter;
        this.campaign = campaign;
        this.index = index;
        this.count = count;
    }
}
