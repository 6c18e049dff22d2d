/*
 * Turns the outcome of a template preload for an HbOptimizeLoadTask into one load-success or
 * load-failure report to the adapter's listener. Both outcomes follow the same steps. They call
 * RewardMVVideoAdapter.notifyLoad, remove pending message 5 from the adapter's handler, and then,
 * guarded by the adapter's successReported or failureReported flag, fill the ReportMetrics and
 * call the listener. All shared state is reached through task.callback: the adapter, the campaign
 * list, the template mode, the request type and the metrics object, which this class may create
 * and store back there.
 */
package com.mbridge.msdk.reward.adapter;

import com.ironsource.sdk.controller.A_2;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.ActionSource;

class HbOptimizeLoadCallback implements com.mbridge.msdk.reward.adapter.RewardAdapterCallbacks.PreloadListener {
    /**
     * Set once in the constructor; every read of adapter, campaigns and metrics goes through this
     * task's callback.
     */
    final HbOptimizeLoadTask task;

    public HbOptimizeLoadCallback(HbOptimizeLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPreloadSuccess(String unitId, String videoUrl, String tplId, String requestId, String videoMd5, com.mbridge.msdk.videocommon.template.PreloadData videoResource) {
        A_2.w("模板加载成功 requestId ", requestId, "HBOPTIMIZE");
        // A finished preload only counts as a load success when checkTempReady agrees for the
        // callback's campaigns, template mode and request type; otherwise the preload success is
        // reported to the listener as a load failure.
        if (this.task.callback.adapter.checkTempReady(task.callback.campaigns, task.callback.isTemplateMode, task.callback.requestType)) {
            // Arguments are the temp unit id, unit id, temp request id and request id, in that
            // order.
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.callback.adapter, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getTempUnitId(this.task.callback.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.callback.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getTempRequestId(this.task.callback.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.callback.adapter));

            // Removing message 5 drops that queued message from the handler so it does not run
            // after this outcome; the null check covers an adapter without a handler.
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.callback.adapter) != null) {
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.callback.adapter).removeMessages(5);
            }

            // The flag is set before the listener call, so a second ready preload on the same
            // adapter still runs notifyLoad and removes message 5 but skips the listener.
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.callback.adapter) != null && !this.task.callback.adapter.successReported) {
                this.task.callback.adapter.successReported = true;
                // Success does not create metrics; when none were found for the request, the
                // listener receives null.
                if (this.task.callback.reportMetrics != null) {
                    this.task.callback.reportMetrics.setCampaigns(this.task.callback.campaigns);
                }
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.callback.adapter).onLoadSuccess(this.task.callback.campaigns, this.task.callback.reportMetrics);

            }
        } else {
            // In the not-ready case the preload's tplId and the task's hbKey take the places that
            // the temp unit id and request id had on success.
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.callback.adapter, tplId, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.callback.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.callback.adapter), task.hbKey);

            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.callback.adapter) != null) {
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.callback.adapter).removeMessages(5);
            }

            // failureReported guards only the failure callback; it is independent of
            // successReported.
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.callback.adapter) != null && !this.task.callback.adapter.failureReported) {
                this.task.callback.adapter.failureReported = true;

                // This path uses code 880008 with message text 3505; TplLoadCallback builds the
                // same text with 880015.
                com.mbridge.msdk.foundation.error.ErrorInfo error = com.mbridge.msdk.foundation.error.ErrorFactory.create(880008, "errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
                // Metrics are created lazily and stored on the task callback, so later code using
                // that callback sees the same object with campaigns and error set.
                if (this.task.callback.reportMetrics == null) {
                    this.task.callback.reportMetrics = new ReportMetrics();
                }
                this.task.callback.reportMetrics.setCampaigns(this.task.callback.campaigns);
                this.task.callback.reportMetrics.setError(error);

                // Failure is reported with the unit id, not with the campaign list.
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.callback.adapter).onLoadFailed(com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.callback.adapter), error, this.task.callback.reportMetrics);
                com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "大模板业务，大模板预加载成功 isReady false  onVideoLoadFail");
            }
        }
    }

    @Override
    public void onPreloadFailed(String requestId, String videoUrl, String tplId, com.mbridge.msdk.videocommon.template.PreloadData videoResource, com.mbridge.msdk.foundation.error.ErrorInfo reportMetrics) {
        ActionSource.d("RewardMVVideoAdapter", "大模板业务，大模板预加载失败");
        ActionSource.e("HBOPTIMIZE", "模板加载失败 requestId " + videoUrl);
        // notifyLoad receives the task's tplId and the videoUrl argument, not the tplId passed to
        // this callback.
        com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.callback.adapter, this.task.tplId, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.callback.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.callback.adapter), videoUrl);
        if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.callback.adapter) != null) {
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.callback.adapter).removeMessages(5);
        }
        // As on success, the flag is set before calling the listener, so repeated failures on one
        // adapter reach the listener once.
        if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.callback.adapter) != null && !this.task.callback.adapter.failureReported) {
            this.task.callback.adapter.failureReported = true;
            if (this.task.callback.reportMetrics == null) {
                this.task.callback.reportMetrics = new ReportMetrics();
            }
            this.task.callback.reportMetrics.setCampaigns(this.task.callback.campaigns);
            this.task.callback.reportMetrics.setError(reportMetrics);

            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.callback.adapter).onLoadFailed(com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.callback.adapter), reportMetrics, this.task.callback.reportMetrics);
            com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "大模板业务，大模板预加载失败 onVideoLoadFail");
        }
    }
}
