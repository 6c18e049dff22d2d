// Stand-in for the Mintegral SDK's runnable that, once the big template is downloaded, preloads it for a header-bidding load.
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import java.util.concurrent.CopyOnWriteArrayList;

final class HbOptimizeTask implements Runnable {
    final RewardMVVideoAdapter adapter;
    final CopyOnWriteArrayList<CampaignEx> campaigns;
    final boolean isTemplateMode = true;
    final int requestType;
    ReportMetrics reportMetrics;
    final String tplId;
    final String unitId;
    final String videoUrl;

    HbOptimizeTask(TplDownloadCallback downloadCallback, String tplId, String unitId, String videoUrl) {
        this.adapter = downloadCallback.adapter;
        this.campaigns = downloadCallback.campaignList;
        this.requestType = downloadCallback.position;
        this.reportMetrics = downloadCallback.metrics;
        this.tplId = tplId;
        this.unitId = unitId;
        this.videoUrl = videoUrl;
    }

    @Override
    public void run() {
        new HbOptimizeLoadTask(this, videoUrl, tplId).run();
    }
}
