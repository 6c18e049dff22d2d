// Stand-in for the Mintegral SDK's runnable preloading a campaign's play template.
// There is no template server: the preload answers failed through TempLoadCallback.
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfoFactory;

import java.util.concurrent.CopyOnWriteArrayList;

final class TempLoadTask implements Runnable {
    final RewardLoadListener loadListener;
    final CampaignEx campaign;
    final String unitId;
    final String videoUrl;
    final String tpl;
    final String tempKey;
    final CopyOnWriteArrayList<CampaignEx> campaigns;

    TempLoadTask(RewardLoadListener loadListener, CampaignEx campaign, String unitId, String videoUrl, String tplId, CopyOnWriteArrayList<CampaignEx> campaigns) {
        this.loadListener = loadListener;
        this.campaign = campaign;
        this.unitId = unitId;
        this.videoUrl = videoUrl;
        this.tpl = tplId;
        this.tempKey = campaign.getRewardTemplateMode().getUrl();
        this.campaigns = campaigns;
    }

    @Override
    public void run() {
        new TempLoadCallback(this).onPreloadFailed(RewardMVVideoAdapter.getRequestId(loadListener.adapter), videoUrl, tpl, null,
                ErrorInfoFactory.create(ErrorInfoFactory.NO_FILL, "template preload failed: no template server"));
    }
}
