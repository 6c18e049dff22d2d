// Stand-in for the Mintegral SDK's RewardVideoController: one reward-video unit's load, reported to its VideoLoadListener.
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport;
import com.mbridge.msdk.foundation.tools.ActionSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class RewardVideoController {
    volatile boolean successCalled;
    volatile boolean failCalled;
    private final VideoLoadListener listener;
    private final long requestTime = System.currentTimeMillis();
    private CopyOnWriteArrayList<CampaignEx> cachedCampaigns;

    public RewardVideoController(VideoLoadListener listener) {
        this.listener = listener;
    }

    /** Keeps the campaigns whose preload succeeded, ready to show. */
    void onCachePreloadSuccess(CopyOnWriteArrayList<CampaignEx> campaigns) {
        cachedCampaigns = campaigns;
    }

    public CopyOnWriteArrayList<CampaignEx> getCachedCampaigns() {
        return cachedCampaigns;
    }

    static VideoLoadListener getListener(RewardVideoController controller) {
        return controller.listener;
    }

    static long getRequestTime(RewardVideoController controller) {
        return controller.requestTime;
    }

    static void handlePreloadFail(RewardVideoController controller, String requestId, long requestTime) {
        controller.cachedCampaigns = null;
        ActionSource.debug("RewardVideoController", "preload failed " + requestId + " after " + (System.currentTimeMillis() - requestTime) + " ms");
    }

    static final class ReportHelper {
        private ReportHelper() {
        }

        static void notifyLoadFail(VideoLoadListener listener, ErrorInfo error, MetricsReport metrics) {
            if (listener != null) {
                listener.onVideoLoadFail(error, metrics);
            }
        }
    }
}
