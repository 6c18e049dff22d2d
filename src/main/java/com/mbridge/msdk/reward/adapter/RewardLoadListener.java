/*
 * Receives campaign load results for a reward video adapter and decides how readiness is reached
 * and reported. In non-template mode, each returned campaign either has its reward template
 * preloaded through a TempLoadTask posted to the adapter's handler, or is checked at once with
 * checkTempReady and reported as success or failure. In template mode a single TplLoadTask is
 * posted, guarded by templateRequested under adapter.lock. Failures go to a LoadFailTask on the
 * handler. The metrics field is shared with those tasks' callbacks, which reach it through
 * loadListener and may replace a null value.
 */
package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 实现RewardAdapterCallbacks.LoadListener接口的类--RewardLoadListener
 * 用于处理reward video's load回调事件
 */
class RewardLoadListener implements com.mbridge.msdk.reward.adapter.RewardAdapterCallbacks.LoadListener {
    // 拥有RewardMVVideoAdapter对象adapter的引用，便于更新`adapter`中的状态和触发相关回调
    final RewardMVVideoAdapter adapter;

    // 拥有CampaignEx对象的引用，便于处理与广告活动相关的数据
    final CampaignEx campaign;
    
    // 指示广告是否运行在模板模式，运行在模板模式可以处理与模板相关的逻辑。
    final boolean isTemplateMode;
    /**
     * Raw list given to checkTempReady and to the listener callbacks; it is separate from the
     * originCampaigns that each load callback receives.
     */
    final CopyOnWriteArrayList campaigns;
    /**
     * Passed unchanged to checkTempReady.
     */
    final int requestType;
    /**
     * Metrics looked up by the campaign's local request id. The value is null when the map has no
     * entry and is then created lazily on failure paths here and in the template callbacks.
     */
    ReportMetrics metrics;

    // 构造函数，用于初始化RewardLoadListener对象
    public RewardLoadListener(RewardMVVideoAdapter adapter, CampaignEx campaign, boolean isTemplateMode, CopyOnWriteArrayList campaigns, int requestType) {
        this.adapter = adapter;
        this.campaign = campaign;
        this.isTemplateMode = isTemplateMode;
        this.campaigns = campaigns;
        this.requestType = requestType;
        // campaign must be non-null, because its local request id is read here.
        this.metrics = (ReportMetrics) MetricsManager.getInstance().getMetricsMap().get(campaign.getLocalRequestId());
    }

    /**
     * 加载成功时执行的方法
     */
    @Override
    public void onLoadSuccess(String unitId, String videoUrl, String tplId, CopyOnWriteArrayList<CampaignEx> originCampaigns) {
        // Set before any readiness check, so it stays true even when the load is then reported as
        // failed.
        this.adapter.hasLoaded = true;
        // In template mode, when templateLoadEnabled is false, templateRequested is already set or
        // there is no handler, the method posts nothing and reports neither success nor failure.
        if (!this.isTemplateMode) {

            // Campaigns are handled one by one, so a list of several can post several tasks or
            // reach the readiness check several times; an empty list only sets hasLoaded.
            for (CampaignEx ex : originCampaigns) {
                // A campaign needs its template preloaded first when its reward template URL is
                // non-empty and lacks cmpt=1. For example, a URL containing ?cmpt=1 skips the
                // preload and goes straight to the readiness check.
                if (ex != null && ex.getRewardTemplateMode() != null && !TextUtils.isEmpty(ex.getRewardTemplateMode().getUrl()) && !ex.getRewardTemplateMode().getUrl().contains("cmpt=1")) {
                    
                    if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter) != null) {
                        // The continue skips the readiness check for this campaign, because
                        // TempLoadTask's preload callback performs it later. Without a handler the
                        // campaign falls through to the immediate check.
                        com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter).post(new TempLoadTask(this, ex, unitId, videoUrl, tplId, originCampaigns));
                        continue;
                    }
                }

                // 检查临时资源是否已准备好
                if (this.adapter.checkTempReady(this.campaigns, this.isTemplateMode, this.requestType)) {
                    // 通知加载结果
                    com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.adapter, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getTempUnitId(this.adapter), originCampaigns, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getTempRequestId(this.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.adapter));
                    if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter) != null) {
                        com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter).removeMessages(5);
                    }

                    // successReported is set before the listener call, so later campaigns in the
                    // loop, or later loads, do not report success again.
                    if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.adapter) != null && !this.adapter.successReported) {
                        this.adapter.successReported = true;
                        if (this.metrics != null) {
                            this.metrics.setCampaigns(this.campaigns);
                        }
                        com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.adapter).onLoadSuccess(this.campaigns, this.metrics);

                    }
                } else {
                    // Here notifyLoad gets videoUrl first and tplId last, around the regular unit
                    // and request ids.
                    com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.notifyLoad(this.adapter, videoUrl, com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getUnitId(this.adapter), com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getRequestId(this.adapter), tplId);

                    if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter) != null) {
                        com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter).removeMessages(5);
                    }

                    if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.adapter) != null && !this.adapter.failureReported) {
                        this.adapter.failureReported = true;

                        // The not-ready failure uses code 880015 with message text 3503.
                        com.mbridge.msdk.foundation.error.ErrorInfo error = com.mbridge.msdk.foundation.error.ErrorFactory.create(880015, "errorCode: 3503 errorMessage: have no temp but isReady false");
                        if (this.metrics == null) {
                            this.metrics = new ReportMetrics();
                        }
                        this.metrics.setCampaigns(this.campaigns);
                        this.metrics.setError(error);
                    
                        // Unlike the template preload callbacks, this failure passes the campaign
                        // list rather than the unit id.
                        com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.adapter).onLoadFailed(this.campaigns, error, this.metrics);
                        com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "Campaign 下载成功： 非大模板，不存在播放模板,isReay false onVideoLoadFail");
                    }
                }
            }
        } else if (this.adapter.templateLoadEnabled && !this.adapter.templateRequested && com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter) != null) {
            // 向 Handler 提交任务
            // **检查 templateLoadEnabled：** 该标志为 true 时才继续执行。
            // **检查 templateRequested：** 如果模板加载请求尚未发出，则继续执行。
            // **检查 Handler 是否可用：** 确保 Handler 可用，以便提交任务。
            synchronized (this.adapter.lock) {
                if (this.adapter.templateRequested) {
                    // 检查 templateRequested 标志：在同步块内部再次检查模板加载请求是否已经发起，避免重复加载
                    // 如果模板加载请求已经发起(即templateRequested为true)，直接返回，不进行后续操作
                    return;
                }
                // 设置模板加载请求标志：如果模板加载请求尚未发起，则设置 templateRequested 为 true，表示模板加载请求已经发起
                this.adapter.templateRequested = true;
            }
            // 向 Handler 提交模板加载任务
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter).post(new TplLoadTask(this, tplId, videoUrl, originCampaigns));
        }
    }

    /**
     * 加载失败时执行的方法
     * @param originCampaigns 原始广告数组
     * @param error 错误对象
     */
    @Override
    public void onLoadFailed(CopyOnWriteArrayList<CampaignEx> originCampaigns, com.mbridge.msdk.foundation.error.ErrorInfo error) {
        // Cleared even when no failure task ends up being posted.
        this.adapter.hasLoaded = false;
        // The failure is forwarded only when both the listener and the handler exist; otherwise it
        // is dropped after hasLoaded is cleared.
        if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.adapter) != null && com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter) != null) {
            // 通过 Handler 提交加载失败任务
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter).post(new LoadFailTask(this, originCampaigns, error));
        }
    }
}
