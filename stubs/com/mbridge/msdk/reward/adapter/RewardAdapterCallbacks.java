// Stand-in for the Mintegral SDK's reward-video adapter callback interfaces.
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.videocommon.download.VideoInfo;
import com.mbridge.msdk.videocommon.template.PreloadData;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RewardAdapterCallbacks {
    private RewardAdapterCallbacks() {
    }

    /** Answer of a campaign (video) load. */
    public interface LoadListener {
        void onLoadSuccess(String unitId, String videoUrl, String tplId, CopyOnWriteArrayList<CampaignEx> campaigns);

        void onLoadFailed(CopyOnWriteArrayList<CampaignEx> campaigns, ErrorInfo error);
    }

    /** Answer of a template preload (template form) or of a cache preload (video form). */
    public interface PreloadListener {
        default void onPreloadSuccess(String unitId, String videoUrl, String tplId, String requestId, String videoMd5, PreloadData data) {
        }

        default void onPreloadFailed(String requestId, String videoUrl, String tplId, PreloadData data, ErrorInfo error) {
        }

        default void onPreloadSuccess(String unitId, String placementId, String requestId, String networkType, String msg, VideoInfo videoInfo) {
        }

        default void onPreloadFail(String unitId, String placementId, String requestId, VideoInfo videoInfo, ErrorInfo error) {
        }
    }

    /** Answer of a template or endcard download. */
    public interface DownloadListener {
        void onDownloadSuccess(String unitId, String videoUrl, String tplId, String source);

        default void onDownloadFailed(String unitId, String videoUrl, ErrorInfo error) {
        }

        default void onDownloadFail(String unitId, String placementId, ErrorInfo error) {
        }
    }

    /** What the adapter reports a load to (the reward-video controller). */
    public interface AdapterListener {
        void onLoadSuccess(CopyOnWriteArrayList campaigns, ReportMetrics metrics);

        void onLoadFailed(CopyOnWriteArrayList campaigns, ErrorInfo error, ReportMetrics metrics);

        void onLoadFailed(String unitId, ErrorInfo error, ReportMetrics metrics);
    }

    /** What the adapter reports a failed big-template download to. */
    public interface VideoLoadListener {
        void onVideoLoadFail(String requestId, ErrorInfo error, MetricsReport metrics);
    }
}
