/*
 * Turns the outcome of a preload started by a load request into a single success or failure call
 * on the reward video controller's listener. All state comes through
 * loadRequestCallback.loadRequest, which holds the adapter, campaign, index, count, controller and
 * metrics. A preload success counts only when the adapter also reports ready for that campaign,
 * index and count; otherwise it is handled as a failure with a newly built error. The controller's
 * successCalled and failCalled flags make each kind of notification happen at most once per
 * controller.
 */
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.error.ErrorInfoFactory;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport;
import com.mbridge.msdk.foundation.tools.ActionSource;
import com.mbridge.msdk.videocommon.download.VideoInfo;

class LoadPreloadListener implements com.mbridge.msdk.reward.adapter.RewardAdapterCallbacks.PreloadListener {
    final LoadRequestCallback loadRequestCallback;
    
    public LoadPreloadListener(LoadRequestCallback loadRequestCallback) {
        this.loadRequestCallback = loadRequestCallback;
    }
    
    @Override
    public void onPreloadSuccess(String unitId, String placementId, String requestId, String networkType, String msg, VideoInfo videoInfo) {
        // A null adapter, or one not ready for this campaign, index and count, falls to the
        // failure branch even though the preload itself succeeded.
        if (loadRequestCallback.loadRequest.adapter != null && loadRequestCallback.loadRequest.adapter.isReady(loadRequestCallback.loadRequest.campaign, loadRequestCallback.loadRequest.index, loadRequestCallback.loadRequest.count)) {
            if (RewardVideoController.getListener(loadRequestCallback.loadRequest.controller) != null && !loadRequestCallback.loadRequest.controller.successCalled) {
                loadRequestCallback.loadRequest.controller.successCalled = true;
                ActionSource.debug("RewardVideoController", "Cache onVideoLoadSuccess");
                // The controller is given the loaded campaign before the listener hears of the
                // success.
                loadRequestCallback.loadRequest.controller.onCachePreloadSuccess(loadRequestCallback.loadRequest.campaign);
                // A missing report is not created on success, so the listener may receive null
                // metrics here, unlike on the failure paths.
                if (loadRequestCallback.loadRequest.metrics != null) {
                    loadRequestCallback.loadRequest.metrics.setCampaigns(loadRequestCallback.loadRequest.campaign);
                }
                RewardVideoController.getListener(loadRequestCallback.loadRequest.controller).onVideoLoadSuccess(placementId, requestId, loadRequestCallback.loadRequest.metrics);
            }
        } else {
            // handlePreloadFail runs whether or not a listener exists or a failure was already
            // reported; here it gets the requestId argument, while onPreloadFail passes
            // loadRequestCallback.requestId.
            RewardVideoController.handlePreloadFail(loadRequestCallback.loadRequest.controller, requestId, RewardVideoController.getRequestTime(loadRequestCallback.loadRequest.controller));
            if (RewardVideoController.getListener(loadRequestCallback.loadRequest.controller) != null && !loadRequestCallback.loadRequest.controller.failCalled) {
                loadRequestCallback.loadRequest.controller.failCalled = true;
                // A new error is built because this path has none coming in; its message carries
                // code 3505, which sets it apart from the 3303 used for a real preload failure.
                ErrorInfo errorMsg = ErrorInfoFactory.create(880015, "errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
                if (loadRequestCallback.loadRequest.metrics == null) {
                    loadRequestCallback.loadRequest.metrics = new MetricsReport();
                }
                loadRequestCallback.loadRequest.metrics.setCampaigns(loadRequestCallback.loadRequest.campaign);
                loadRequestCallback.loadRequest.metrics.setError(errorMsg);
                RewardVideoController.ReportHelper.notifyLoadFail(RewardVideoController.getListener(loadRequestCallback.loadRequest.controller), errorMsg, loadRequestCallback.loadRequest.metrics);
            }
        }
    }
    
    @Override
    public void onPreloadFail(String unitId, String placementId, String requestId, VideoInfo videoInfo, ErrorInfo errorMsg) {
        // Runs before the listener check, so the controller records the failure even when no
        // listener is set or failCalled is already true.
        RewardVideoController.handlePreloadFail(loadRequestCallback.loadRequest.controller, loadRequestCallback.requestId, RewardVideoController.getRequestTime(loadRequestCallback.loadRequest.controller));
        if (RewardVideoController.getListener(loadRequestCallback.loadRequest.controller) != null && !loadRequestCallback.loadRequest.controller.failCalled) {
            loadRequestCallback.loadRequest.controller.failCalled = true;
            // A null errorMsg is passed to the listener as is; only a non-null error gets the 3303
            // message.
            if (errorMsg != null) {
                errorMsg.setMessage("errorCode: 3303 errorMessage: tpl temp preload failed");
            }
            // The report is created on demand so the listener always receives metrics carrying the
            // campaign and the error.
            if (loadRequestCallback.loadRequest.metrics == null) {
                loadRequestCallback.loadRequest.metrics = new MetricsReport();
            }
            loadRequestCallback.loadRequest.metrics.setCampaigns(loadRequestCallback.loadRequest.campaign);
            loadRequestCallback.loadRequest.metrics.setError(errorMsg);
            RewardVideoController.ReportHelper.notifyLoadFail(RewardVideoController.getListener(loadRequestCallback.loadRequest.controller), errorMsg, loadRequestCallback.loadRequest.metrics);
        }
    }
}
