// Stand-in for the Mintegral SDK's runnable reporting a failed play-template download to the adapter's listener.
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

class DownloadFailTask implements Runnable {
    final TemplateDownloadListener downloadListener;
    final String videoUrl;
    final ErrorInfo error;

    DownloadFailTask(TemplateDownloadListener downloadListener, String videoUrl, ErrorInfo error) {
        this.downloadListener = downloadListener;
        this.videoUrl = videoUrl;
        this.error = error;
    }

    @Override
    public void run() {
        RewardMVVideoAdapter adapter = downloadListener.adapter;
        RewardMVVideoAdapter.notifyLoad(adapter, videoUrl, RewardMVVideoAdapter.getUnitId(adapter), RewardMVVideoAdapter.getRequestId(adapter), null);
        RewardMVVideoAdapter.getHandler(adapter).removeMessages(5);
        if (RewardMVVideoAdapter.getListener(adapter) != null && !adapter.failureReported) {
            adapter.failureReported = true;
            if (downloadListener.metrics == null) {
                downloadListener.metrics = new ReportMetrics();
            }
            downloadListener.metrics.setCampaigns(downloadListener.campaigns);
            downloadListener.metrics.setError(error);
            RewardMVVideoAdapter.getListener(adapter).onLoadFailed(downloadListener.campaigns, error, downloadListener.metrics);
        }
    }
}
