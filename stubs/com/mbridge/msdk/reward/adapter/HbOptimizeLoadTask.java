// Stand-in for the Mintegral SDK's header-bidding template preload.
// There is no template server: the preload answers failed through HbOptimizeLoadCallback.
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.error.ErrorInfoFactory;

final class HbOptimizeLoadTask implements Runnable {
    final HbOptimizeTask callback;
    final String hbKey;
    final String tplId;

    HbOptimizeLoadTask(HbOptimizeTask callback, String hbKey, String tplId) {
        this.callback = callback;
        this.hbKey = hbKey;
        this.tplId = tplId;
    }

    @Override
    public void run() {
        new HbOptimizeLoadCallback(this).onPreloadFailed(RewardMVVideoAdapter.getRequestId(callback.adapter), hbKey, tplId, null,
                ErrorInfoFactory.create(ErrorInfoFactory.NO_FILL, "template preload failed: no template server"));
    }
}
