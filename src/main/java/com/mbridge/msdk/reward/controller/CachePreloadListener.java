/*
 * Turns the outcome of a cache preload into a single success or failure call on the reward video
 * controller's listener. All state comes through requestCallback: its preloadRequest holds the
 * adapter, campaign, position, controller and metrics, and campaignList holds the campaigns. A
 * preload success counts only when the adapter also reports ready; otherwise it is handled as a
 * failure with a newly built error. The controller's successCalled and failCalled flags make each
 * kind of notification happen at most once per controller.
 */
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.error.ErrorInfoFactory;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport;
import com.mbridge.msdk.foundation.tools.ActionSource;
import com.mbridge.msdk.videocommon.download.VideoInfo;

class CachePreloadListener implements com.mbridge.msdk.reward.adapter.RewardAdapterCallbacks.PreloadListener {
    final PreloadRequestCallback requestCallback;
    
    public CachePreloadListener(PreloadRequestCallback preloadRequestCallback) {
        requestCallback = preloadRequestCallback;
    }
    
    @Override
    public void onPreloadSuccess(String unitId, String placementId, String requestId, String networkType, String msg, VideoInfo videoInfo) {
        // A null adapter, or one not ready for this campaign list, campaign and position, falls to
        // the failure branch even though the preload itself succeeded.
        if (requestCallback.preloadRequest.adapter != null && requestCallback.preloadRequest.adapter.isReady(requestCallback.campaignList, requestCallback.preloadRequest.campaign, requestCallback.preloadRequest.position)) {
            if (RewardVideoController.getListener(requestCallback.preloadRequest.controller) != null && !requestCallback.preloadRequest.controller.successCalled) {
                requestCallback.preloadRequest.controller.successCalled = true;
                ActionSource.debug("RewardVideoController", "Cache onVideoLoadSuccessForCache");
                // The controller is given the cached campaigns before the listener hears of the
                // success.
                requestCallback.preloadRequest.controller.onCachePreloadSuccess(requestCallback.campaignList);
                // Unlike the failure paths, a missing report is not created here, so the listener
                // may receive null metrics.
                if (requestCallback.preloadRequest.metrics != null) {
                    requestCallback.preloadRequest.metrics.setCampaigns(requestCallback.campaignList);
                }
                RewardVideoController.getListener(requestCallback.preloadRequest.controller).onVideoLoadSuccess(placementId, requestId, requestCallback.preloadRequest.metrics);
            }
        } else {
            // handlePreloadFail runs whether or not a listener exists or a failure was already
            // reported; here it gets the requestId argument, while onPreloadFail passes
            // requestCallback.requestId.
            RewardVideoController.handlePreloadFail(requestCallback.preloadRequest.controller, requestId, RewardVideoController.getRequestTime(requestCallback.preloadRequest.controller));
            if (RewardVideoController.getListener(requestCallback.preloadRequest.controller) != null && !requestCallback.preloadRequest.controller.failCalled) {
                requestCallback.preloadRequest.controller.failCalled = true;
                // A new error is built because this path has none coming in; its message carries
                // code 3504, which sets it apart from the 3302 used for a real preload failure.
                ErrorInfo errorMsg = ErrorInfoFactory.create(880015, "errorCode: 3504 errorMessage: tpl temp preload success but isReady false");
                if (requestCallback.preloadRequest.metrics == null) {
                    requestCallback.preloadRequest.metrics = new MetricsReport();
                }
                requestCallback.preloadRequest.metrics.setError(errorMsg);
                requestCallback.preloadRequest.metrics.setCampaigns(requestCallback.campaignList);
                RewardVideoController.ReportHelper.notifyLoadFail(RewardVideoController.getListener(requestCallback.preloadRequest.controller), errorMsg, requestCallback.preloadRequest.metrics);
            }
        }
    }
    
    @Override
    public void onPreloadFail(String unitId, String placementId, String requestId, VideoInfo videoInfo, ErrorInfo errorMsg) {
        // Runs before the listener check, so the controller records the failure even when no
        // listener is set.
        RewardVideoController.handlePreloadFail(requestCallback.preloadRequest.controller, requestCallback.requestId, RewardVideoController.getRequestTime(requestCallback.preloadRequest.controller));
        if (RewardVideoController.getListener(requestCallback.preloadRequest.controller) != null && !requestCallback.preloadRequest.controller.failCalled) {
            requestCallback.preloadRequest.controller.failCalled = true;
            // A null errorMsg is passed to the listener as is; only a non-null error gets the 3302
            // message.
            if (errorMsg != null) {
                errorMsg.setMessage("errorCode: 3302 errorMessage: tpl preload failed");
            }
            if (requestCallback.preloadRequest.metrics == null) {
                requestCallback.preloadRequest.metrics = new MetricsReport();
            }
            requestCallback.preloadRequest.metrics.setCampaigns(requestCallback.campaignList);
            requestCallback.preloadRequest.metrics.setError(errorMsg);
            RewardVideoController.ReportHelper.notifyLoadFail(RewardVideoController.getListener(requestCallback.preloadRequest.controller), errorMsg, requestCallback.preloadRequest.metrics);
        }
    }
}
