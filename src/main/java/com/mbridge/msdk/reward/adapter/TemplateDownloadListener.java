/*
 * Handles template resource download results for a reward video adapter; download success is
 * ignored and only failures are acted on. A failure first gets its message overwritten and is then
 * routed by mode. In template mode, or when the adapter lacks a listener or handler, only request
 * type 1 continues; it is subject to ignore-check rules 3 and 2 and then posts a
 * TplDownloadFailTask. Otherwise rule 1 can suppress the failure, and if it does not, a
 * DownloadFailTask is posted. The constructor takes shared metrics by the campaign's local request
 * id.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模板下载监听器类，实现 RewardAdapterCallbacks.DownloadListener 接口
 * 用于处理模板下载过程中的事件
 */
class TemplateDownloadListener implements com.mbridge.msdk.reward.adapter.RewardAdapterCallbacks.DownloadListener {
    final RewardMVVideoAdapter adapter;
    final CampaignEx campaign;
    final boolean isTemplateMode;
    final CopyOnWriteArrayList campaigns;
    final int requestType;
    /**
     * Null when no metrics are registered for the request id; the posted fail tasks reach this
     * field through the listener.
     */
    ReportMetrics metrics;


    // 构造函数，接受一个RewardMVVideoAdapter对象和一个CampaignEx对象等作为参数
    // 用于在初始化TemplateDownloadListener对象
    public TemplateDownloadListener(RewardMVVideoAdapter adapter, CampaignEx campaign, boolean isTemplateMode, CopyOnWriteArrayList campaigns, int requestType) {
        this.adapter = adapter;
        this.campaign = campaign;
        this.isTemplateMode = isTemplateMode;
        this.campaigns = campaigns;
        this.requestType = requestType;
        // campaign must be non-null, because its local request id is read here.
        this.metrics = (ReportMetrics) MetricsManager.getInstance().getMetricsMap().get(campaign.getLocalRequestId());
    }


    /**
     * 模板下载成功时的回调方法，不做处理
     */
    @Override
    public void onDownloadSuccess(String unitId, String videoUrl, String tplId, String source) {
    }

    /**
     * 模板下载失败时的回调方法
     * @param error 错误对象
     */
    @Override
    public void onDownloadFailed(String unitId, String videoUrl, com.mbridge.msdk.foundation.error.ErrorInfo error) {
        com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "template 下载失败： ");
        if (error != null) {
            // The message is replaced before any ignore rule is checked, so even suppressed
            // failures carry it.
            error.setMessage("errorCode: 3202 errorMessage: temp resource download failed");
        }
        // This branch also catches non-template adapters that lack a listener or handler.
        if (this.isTemplateMode || com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.adapter) == null || com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter) == null) {
            // 模板模式，或者监听器或处理程序为空时，仅处理 requestType 为 1 的情况
            if (this.requestType != 1) {
                // Any requestType other than 1 drops the failure without reporting it.
                return;
            }

            if (this.campaign.getRsIgnoreCheckRule() != null && this.campaign.getRsIgnoreCheckRule().size() > 0) {
                if (this.campaign.getRsIgnoreCheckRule().contains(3)) {
                    // 检查是否应该忽略此下载失败的检查规则
                    com.mbridge.msdk.foundation.tools.ActionSource.i("RewardMVVideoAdapter", "tpl download fail but hit ignoreCheckRule");
                    return;
                }

                // 检查是否应该忽略此下载失败的检查规则(endcard的3203)
                if (this.campaign.getCMPTEntryUrl().equals(this.campaign.getendcard_url()) && this.campaign.getRsIgnoreCheckRule().contains(2)) {
                    com.mbridge.msdk.foundation.tools.ActionSource.i("RewardMVVideoAdapter", "endcard download fail but hit ignoreCheckRule at 3203");
                    return;
                }
            }

            // Rechecked because the branch is also entered when the listener or handler is null;
            // in that case nothing is posted.
            if (com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getListener(this.adapter) != null && com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter) != null) {
                // 下载失败处理
                com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter).post(new TplDownloadFailTask(this, videoUrl, error));
            }

        } else {
            // Reached only outside template mode with both listener and handler non-null, which is
            // why the handler is used below without a null check.
            com.mbridge.msdk.foundation.tools.ActionSource.d("RewardMVVideoAdapter", "播放模板下载失败，非大模板");

            if (this.campaign.getRsIgnoreCheckRule() != null && this.campaign.getRsIgnoreCheckRule().size() > 0 && this.campaign.getRsIgnoreCheckRule().contains(1)) {
                // 不是大模版而且播放模板忽略下载失败
                com.mbridge.msdk.foundation.tools.ActionSource.i("RewardMVVideoAdapter", "template download fail but hit ignoreCheckRule");
                return;
            }
            // 下载失败处理
            com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter.getHandler(this.adapter).post(new DownloadFailTask(this, videoUrl, error));
        }
    }
}
