// Stand-in for the Mintegral SDK's runnable preloading the big (CMPT) template of a template-mode load.
// There is no template server: the preload answers failed through TplLoadCallback.
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfoFactory;

import java.util.concurrent.CopyOnWriteArrayList;

final class TplLoadTask implements Runnable {
    final RewardLoadListener loadListener;
    final String tplId;
    final String requestId;
    final CopyOnWriteArrayList<CampaignEx> campaigns;

    TplLoadTask(RewardLoadListener loadListener, String tplId, String videoUrl, CopyOnWriteArrayList<CampaignEx> campaigns) {
        this.loadListener = loadListener;
        this.tplId = tplId;
        this.requestId = videoUrl;
        this.campaigns = campaigns;
    }

    @Override
    public void run() {
        new TplLoadCallback(this).onPreloadFailed(RewardMVVideoAdapter.getRequestId(loadListener.adapter), requestId, tplId, null,
                ErrorInfoFactory.create(ErrorInfoFactory.NO_FILL, "template preload failed: no template server"));
    }
}
