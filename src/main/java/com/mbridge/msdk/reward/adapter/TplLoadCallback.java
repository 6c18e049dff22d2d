/*
 * Handles the result of the template preload that RewardLoadListener posts as a TplLoadTask in
 * template mode. A successful preload is reported as load success only when checkTempReady agrees.
 * Otherwise, and on preload failure, a load failure is reported, except that the campaign's
 * ignore-check rule 3 suppresses preload failures. Each report calls notifyLoad, removes handler
 * message 5 and reaches the listener at most once per successReported or failureReported flag.
 * State comes from task.loadListener, including its lazily created metrics.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

/**
 * 模板预加载回调类的具体实现--TplLoadCallback
 * 用于处理模板预加载成功或失败的逻辑
 */
class TplLoadCallback implements com.mbridge.msdk.reward.adapter.RewardAdapterCallbacks.PreloadListener {
    
    // 创建本回调的TplLoadTask实例
    // 当前类可以通过task字段来获取外部类的实例，从而访问或修改其状态和数据
    final TplLoadTask task;

    /**
     * 带参数的构造函数，接受TplLoadTask实例作为参数
     */
    public TplLoadCallback(TplLoadTask task) {
        this.task = task;
    }

    /**
     * 模板预加载成功时的回调方法
     */
    @Override
    public void onPreloadSuccess(String unitId, String videoUrl, String tplId, String requestId, String videoMd5, com.mbridge.msdk.videocommon.template.PreloadData videoResource) {
        // 检查临时资源是否准备就绪
        if (this.task.loadListener.adapter.checkTempReady(task.loadListener.campaigns, task.loadListener.isTemplateMode, task.loadListener.requestType)) {

            String tempUnitId = com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getTempUnitId(this.task.loadListener.adapter);
            // task.requestId goes where the HbOptimize callback passes the unit id; the temp
            // request id and request id follow.
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.loadListener.adapter, tempUnitId, task.requestId, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getTempRequestId(this.task.loadListener.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.loadListener.adapter));

            // Removing message 5 drops that queued message from the handler once the preload
            // outcome is known.
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter) != null) {
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter).removeMessages(5);
            }

            // The flag is set before the listener call, so the success callback fires at most once
            // per adapter through these checks.
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter) != null && !this.task.loadListener.adapter.successReported) {
                this.task.loadListener.adapter.successReported = true;
                // Success does not create metrics; the listener may receive null.
                if (this.task.loadListener.metrics != null) {
                    this.task.loadListener.metrics.setCampaigns(this.task.loadListener.campaigns);
                }
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter).onLoadSuccess(this.task.loadListener.campaigns, this.task.loadListener.metrics);
            }
        } else {
            // The preload's tplId and requestId surround the regular unit and request ids.
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.loadListener.adapter, tplId, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.loadListener.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.loadListener.adapter), requestId);

            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter) != null) {
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter).removeMessages(5);
            }

            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter) != null && !this.task.loadListener.adapter.failureReported) {
                this.task.loadListener.adapter.failureReported = true;

                // The not-ready failure uses code 880015 with message text 3505;
                // HbOptimizeLoadCallback pairs the same text with 880008.
                com.mbridge.msdk.foundation.error.ErrorInfo error = com.mbridge.msdk.foundation.error.ErrorFactory.create(880015, "errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
                // Lazily created metrics are stored on the listener, so other callbacks that share
                // it see the same object.
                if (this.task.loadListener.metrics == null) {
                    this.task.loadListener.metrics = new ReportMetrics();
                }
                this.task.loadListener.metrics.setCampaigns(this.task.loadListener.campaigns);
                this.task.loadListener.metrics.setError(error);

                // Failure is reported with the unit id rather than the campaign list.
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter).onLoadFailed(com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.loadListener.adapter), error, this.task.loadListener.metrics);    
                com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "Campaign 下载成功： 大模板预加载成功,isReady false onVideoLoadFail");
            }
        }
    }

    /**
     * 模板预加载失败时的回调方法
     * @param reportMetrics 错误对象
     */
    @Override
    public void onPreloadFailed(String requestId, String videoUrl, String tplId, com.mbridge.msdk.videocommon.template.PreloadData videoResource, com.mbridge.msdk.foundation.error.ErrorInfo reportMetrics) {
        // The ErrorInfo parameter reportMetrics may be null; the extra reason is only attached
        // when it is present.
        if (reportMetrics != null) {
            reportMetrics.putExtra("his_reason", "errorCode: 3303 errorMessage: tpl temp preload failed");
        }

        // Template mode checks ignore rule 3 here, whereas TempLoadCallback checks rule 1; a hit
        // suppresses notifyLoad, the message removal and the listener call.
        if (this.task.loadListener.campaign.getRsIgnoreCheckRule() != null && this.task.loadListener.campaign.getRsIgnoreCheckRule().size() > 0 && this.task.loadListener.campaign.getRsIgnoreCheckRule().contains(3)) {
            com.mbridge.msdk.foundation.tools.ActionSource.i("RewardMVVideoAdapter", "template download fail but hit ignoreCheckRule");
            return;
        }

        // notifyLoad receives the task's tplId and the failed videoUrl, not the tplId argument.
        com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.task.loadListener.adapter, this.task.tplId, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.loadListener.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.task.loadListener.adapter), videoUrl);
        if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter) != null) {
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.task.loadListener.adapter).removeMessages(5);
        }
        if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter) != null && !this.task.loadListener.adapter.failureReported) {
            this.task.loadListener.adapter.failureReported = true;
            if (this.task.loadListener.metrics == null) {
                this.task.loadListener.metrics = new ReportMetrics();
            }
            this.task.loadListener.metrics.setCampaigns(this.task.loadListener.campaigns);
            // A null error is stored as is, and the same value is passed to the listener.
            this.task.loadListener.metrics.setError(reportMetrics);
            
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.task.loadListener.adapter).onLoadFailed(com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.task.loadListener.adapter), reportMetrics, this.task.loadListener.metrics);
            com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "Campaign 下载成功： 大模板预加载失败 onVideoLoadFail");
        }
    }
}
