/*
 * Handles the result of preloading one campaign's reward template, posted as a TempLoadTask by
 * RewardLoadListener in non-template mode. It reaches the adapter, campaigns, mode, request type
 * and shared metrics through task.loadListener. On success it runs checkTempReady and reports
 * either success or a not-ready failure. On preload failure it stops early when the campaign's
 * ignore-check rules contain 1, and otherwise reports the failure. Each report calls notifyLoad,
 * removes handler message 5 and calls the listener at most once per reporting flag.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

class TempLoadCallback implements com.mbridge.msdk.reward.adapter.RewardAdapterCallbacks.PreloadListener {
    /**
     * Holds the RewardLoadListener whose adapter, campaigns and metrics both handlers read and
     * update.
     */
    final TempLoadTask task;

    public TempLoadCallback(TempLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPreloadSuccess(String unitId, String videoUrl, String tplId, String requestId, String videoMd5, com.mbridge.msdk.videocommon.template.PreloadData videoResource) {
        // Readiness is checked over the listener's whole campaign list, not only the campaign
        // whose template just loaded.
        if (this.task.loadListener.adapter.checkTempReady(task.loadListener.campaigns, task.loadListener.isTemplateMode, task.loadListener.requestType)) {
            String tempUnitId = com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getTempUnitId(this.task.loadListener.adapter);
            // task.tempKey is passed where the other preload callbacks pass the unit id or request
            // id.
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.loadListener.adapter, tempUnitId, this.task.tempKey, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getTempRequestId(this.task.loadListener.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.loadListener.adapter));
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter) != null) {
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter).removeMessages(5);
            }
            // Setting successReported before the listener call keeps the success callback from
            // firing again for later campaigns in the same load.
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter) != null && !this.task.loadListener.adapter.successReported) {
                this.task.loadListener.adapter.successReported = true;
                if (this.task.loadListener.metrics != null) {
                    this.task.loadListener.metrics.setCampaigns(this.task.loadListener.campaigns);
                }
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter).onLoadSuccess(this.task.loadListener.campaigns, this.task.loadListener.metrics);
            }
        } else {
            // The requestId from the preload result is passed last here.
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.loadListener.adapter, tplId, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.loadListener.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.loadListener.adapter), requestId);
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter) != null) {
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter).removeMessages(5);
            }
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter) != null && !this.task.loadListener.adapter.failureReported) {
                this.task.loadListener.adapter.failureReported = true;
                // The not-ready failure uses code 880015 with message text 3502.
                com.mbridge.msdk.foundation.error.ErrorInfo error = com.mbridge.msdk.foundation.error.ErrorFactory.create(880015, "errorCode: 3502 errorMessage: temp preload success but isReady false");
                if (this.task.loadListener.metrics == null) {
                    this.task.loadListener.metrics = new ReportMetrics();
                }
                this.task.loadListener.metrics.setCampaigns(this.task.loadListener.campaigns);
                this.task.loadListener.metrics.setError(error);
                // This failure passes the campaign list; the preload-failure path below passes the
                // unit id instead.
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter).onLoadFailed(this.task.loadListener.campaigns, error, this.task.loadListener.metrics);
                com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "Campaign 下载成功： 非大模板，播放模板预加载成功,isReay false onVideoLoadFail");
            }
        }
    }

    @Override
    public void onPreloadFailed(String requestId, String videoUrl, String tplId, com.mbridge.msdk.videocommon.template.PreloadData videoResource, com.mbridge.msdk.foundation.error.ErrorInfo error) {
        // The recorded reason ends with the listener's template mode. RewardLoadListener only
        // posts TempLoadTask in non-template mode, so in that case it ends with false.
        if (error != null) {
            error.putExtra("his_reason", "preload template failed is tpl :" + this.task.loadListener.isTemplateMode);
        }
        // Rule 1 in the ignore-check list suppresses the failure completely: no notifyLoad, no
        // removal of message 5 and no listener call.
        if (this.task.loadListener.campaign.getRsIgnoreCheckRule() != null && this.task.loadListener.campaign.getRsIgnoreCheckRule().size() > 0 && this.task.loadListener.campaign.getRsIgnoreCheckRule().contains(1)) {
            com.mbridge.msdk.foundation.tools.ActionSource.i("RewardMVVideoAdapter", "template download fail but hit ignoreCheckRule");
            return;
        }
        // notifyLoad receives the task's tpl and the failed videoUrl.
        com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.loadListener.adapter, this.task.tpl, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.loadListener.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.loadListener.adapter), videoUrl);
        if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter) != null) {
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter).removeMessages(5);
        }
        if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter) != null && !this.task.loadListener.adapter.failureReported) {
            this.task.loadListener.adapter.failureReported = true;
            if (this.task.loadListener.metrics == null) {
                this.task.loadListener.metrics = new ReportMetrics();
            }
            this.task.loadListener.metrics.setCampaigns(this.task.loadListener.campaigns);
            // A null error is stored as is, so the metrics then carry no error object.
            this.task.loadListener.metrics.setError(error);
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter).onLoadFailed(com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.loadListener.adapter), error, this.task.loadListener.metrics);
            com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "Campaign 下载失败： 非大模板，播放模板预加载失败 onVideoLoadFail");
        }
    }
}
