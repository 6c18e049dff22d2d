// Stand-in for the Mintegral SDK's RewardMVVideoAdapter: the load state of one reward-video unit.
// It has no ad or template server: a campaign is ready only when it needs no play template.
package com.mbridge.msdk.reward.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ActionSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardMVVideoAdapter {
    volatile boolean hasLoaded;
    volatile boolean successReported;
    volatile boolean failureReported;
    volatile boolean failReported;
    volatile boolean templateLoadEnabled;
    volatile boolean templateRequested;
    volatile boolean tplDownloaded;
    volatile boolean loadRequested;
    volatile boolean videoLoadPosted;
    final Object lock = new Object();

    private final String unitId;
    private final String requestId;
    private String tempUnitId;
    private String tempRequestId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdapterCallbacks.AdapterListener listener;
    private RewardAdapterCallbacks.VideoLoadListener downloadListener;
    private CopyOnWriteArrayList<CampaignEx> campaignList = new CopyOnWriteArrayList<>();

    public RewardMVVideoAdapter(String unitId, String requestId) {
        this.unitId = unitId;
        this.requestId = requestId;
        this.tempUnitId = unitId;
        this.tempRequestId = requestId;
    }

    public void setListener(RewardAdapterCallbacks.AdapterListener listener) { this.listener = listener; }

    public void setDownloadListener(RewardAdapterCallbacks.VideoLoadListener downloadListener) { this.downloadListener = downloadListener; }

    public void setTemplateLoadEnabled(boolean enabled) { this.templateLoadEnabled = enabled; }

    public boolean checkTempReady(CopyOnWriteArrayList campaigns, boolean isTemplateMode, int requestType) {
        return allReady(campaigns);
    }

    public boolean isReady(CopyOnWriteArrayList campaigns, int index, int count) {
        return allReady(campaigns);
    }

    public boolean isReady(CopyOnWriteArrayList campaigns, CampaignEx campaign, int position) {
        return allReady(campaigns);
    }

    private static boolean allReady(List campaigns) {
        if (campaigns == null || campaigns.isEmpty()) {
            return false;
        }
        for (Object item : campaigns) {
            CampaignEx campaign = (CampaignEx) item;
            if (campaign == null || (campaign.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaign.getRewardTemplateMode().getUrl()))) {
                return false;
            }
        }
        return true;
    }

    public static Handler getHandler(RewardMVVideoAdapter adapter) { return adapter.handler; }

    public static RewardAdapterCallbacks.AdapterListener getListener(RewardMVVideoAdapter adapter) { return adapter.listener; }

    public static RewardAdapterCallbacks.VideoLoadListener getDownloadListener(RewardMVVideoAdapter adapter) { return adapter.downloadListener; }

    public static String getUnitId(RewardMVVideoAdapter adapter) { return adapter.unitId; }

    public static String getAdUnit(RewardMVVideoAdapter adapter) { return adapter.unitId; }

    public static String getRequestId(RewardMVVideoAdapter adapter) { return adapter.requestId; }

    public static String getTempUnitId(RewardMVVideoAdapter adapter) { return adapter.tempUnitId; }

    public static String getTempRequestId(RewardMVVideoAdapter adapter) { return adapter.tempRequestId; }

    public static CopyOnWriteArrayList<CampaignEx> getCampaignList(RewardMVVideoAdapter adapter) { return adapter.campaignList; }

    /** Reports the end of a load (the SDK sends it to its report server; here it is logged). */
    public static void notifyLoad(RewardMVVideoAdapter adapter, String key, Object detail, String requestId, String extra) {
        ActionSource.d("RewardMVVideoAdapter", "load done " + key + " " + requestId);
    }

    public static void reportTplFail(RewardMVVideoAdapter adapter, String adUnit, String requestId, CopyOnWriteArrayList campaigns, String placementId) {
        ActionSource.d("RewardMVVideoAdapter", "tpl download failed " + adUnit + " " + requestId);
    }
}
