// Stand-in for the Mintegral SDK's reward-video load listener (what RewardVideoController reports a load to).
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport;

public interface VideoLoadListener {
    void onVideoLoadSuccess(String placementId, String unitId, MetricsReport metrics);

    void onVideoLoadFail(ErrorInfo error, MetricsReport metrics);
}
