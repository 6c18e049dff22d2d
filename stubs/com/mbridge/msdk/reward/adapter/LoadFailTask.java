// Stand-in for the Mintegral SDK's runnable reporting a failed campaign load to the adapter's listener.
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import java.util.concurrent.CopyOnWriteArrayList;

final class LoadFailTask implements Runnable {
    final RewardLoadListener loadListener;
    final CopyOnWriteArrayList<CampaignEx> campaigns;
    final ErrorInfo error;

    LoadFailTask(RewardLoadListener loadListener, CopyOnWriteArrayList<CampaignEx> campaigns, ErrorInfo error) {
        this.loadListener = loadListener;
        this.campaigns = campaigns;
        this.error = error;
    }

    @Override
    public void run() {
        RewardMVVideoAdapter adapter = loadListener.adapter;
        RewardMVVideoAdapter.getHandler(adapter).removeMessages(5);
        if (RewardMVVideoAdapter.getListener(adapter) != null && !adapter.failureReported) {
            adapter.failureReported = true;
            if (loadListener.metrics == null) {
                loadListener.metrics = new ReportMetrics();
            }
            loadListener.metrics.setCampaigns(campaigns);
            loadListener.metrics.setError(error);
            RewardMVVideoAdapter.getListener(adapter).onLoadFailed(campaigns, error, loadListener.metrics);
        }
    }
}
