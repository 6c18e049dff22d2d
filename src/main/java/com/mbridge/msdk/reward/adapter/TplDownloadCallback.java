/*
 * Handles the result of a template resource download for a reward video adapter. On success it
 * marks the template as downloaded and, when a load has been requested, posts one HbOptimizeTask
 * to the adapter's handler, with adapter.lock making sure concurrent successes post it at most
 * once. On failure it first checks the campaign's ignore-check rules, which can skip handling
 * altogether. Otherwise it reports the failure, clears the downloaded flag, drops handler messages
 * with what 5 and notifies the download listener once, guarded by the adapter's failReported flag.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReportManager;
import com.mbridge.msdk.foundation.tools.ActionSource;

import java.util.concurrent.CopyOnWriteArrayList;

class TplDownloadCallback implements RewardAdapterCallbacks.DownloadListener {
    final RewardMVVideoAdapter adapter;
    final CampaignEx campaign;
    final CopyOnWriteArrayList campaignList;
    final boolean needReport;
    final int position;
    MetricsReport metrics;
    
    public TplDownloadCallback(RewardMVVideoAdapter adapter, CampaignEx campaignEx, CopyOnWriteArrayList arrayList, boolean z, int i) {
        this.adapter = adapter;
        this.campaign = campaignEx;
        this.campaignList = arrayList;
        this.needReport = z;
        this.position = i;
        // The report is looked up once by the campaign's local request id and can be null, in
        // which case onDownloadFail creates a new one.
        metrics = MetricsReportManager.getInstance().getReports().get(campaignEx.getLocalRequestId());
    }
    
    @Override
    public void onDownloadSuccess(String str, String str2, String str3, String str4) {
        ActionSource.debug("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u6210\u529f");
        adapter.tplDownloaded = true;
        // tplDownloaded is set before these early returns, so success is recorded even when no
        // load task is posted now.
        if (!adapter.loadRequested || adapter.videoLoadPosted) {
            return;
        }
        if (RewardMVVideoAdapter.getHandler(adapter) == null) {
            return;
        }
        // only the first successful download posts the load task
        synchronized (adapter.lock) {
            // Rechecked under the lock because the unlocked check above can let two threads
            // through at the same time.
            if (adapter.videoLoadPosted) {
                return;
            }
            adapter.videoLoadPosted = true;
        }
        // Posted outside the lock; the task takes the third callback argument first, then the
        // first and the second.
        RewardMVVideoAdapter.getHandler(adapter).post(new HbOptimizeTask(this, str3, str, str2));
    }
    
    @Override
    public void onDownloadFail(String unitId, String placementId, ErrorInfo errorMsg) {
        ActionSource.debug("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u5931\u8d25");
        // Rule 3 skips all failure handling; rule 2 skips it only when the entry URL equals the
        // end card URL. Example: rules [2] with equal URLs return here, while rules [2] with
        // different URLs go on to report.
        if (campaign.getRsIgnoreCheckRule() != null && campaign.getRsIgnoreCheckRule().size() > 0 ) {
            if (campaign.getRsIgnoreCheckRule().contains(3)) {
                ActionSource.info("RewardMVVideoAdapter", "tpl download fail but hit ignoreCheckRule");
                return;
            } else if (campaign.getCMPTEntryUrl().equals(campaign.getendcard_url()) && campaign.getRsIgnoreCheckRule().contains(2)) {
                ActionSource.info("RewardMVVideoAdapter", "endcard download fail but hit ignoreCheckRule at 3203");
                return;
            }
        }
        RewardMVVideoAdapter.reportTplFail(adapter, RewardMVVideoAdapter.getAdUnit(adapter), RewardMVVideoAdapter.getRequestId(adapter), RewardMVVideoAdapter.getCampaignList(adapter), placementId);
        adapter.tplDownloaded = false;
        if (RewardMVVideoAdapter.getHandler(adapter) != null) {
            RewardMVVideoAdapter.getHandler(adapter).removeMessages(5);
        }
        // reportTplFail above runs on every failure, but the listener is told only once per
        // adapter because failReported is not cleared here.
        if (RewardMVVideoAdapter.getDownloadListener(adapter) != null && !adapter.failReported) {
            adapter.failReported = true;
            if (errorMsg != null) {
                // A null errorMsg is handed to the listener unchanged.
                errorMsg.setMessage("errorCode: 3203 errorMessage: tpl temp resource download failed");
            }
            if (metrics == null) {
                metrics = new MetricsReport();
            }
            metrics.setCampaigns(campaignList);
            metrics.setError(errorMsg);
            RewardMVVideoAdapter.getDownloadListener(adapter).onVideoLoadFail(RewardMVVideoAdapter.getRequestId(adapter), errorMsg, metrics);
            ActionSource.debug("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u5931\u8d25 onVideoLoadFail");
        }
    }
}
