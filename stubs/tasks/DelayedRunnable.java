// Stand-in for Unity Ads' SCAR main-thread runnable (renamed tasks.DelayedRunnable) that loads a rewarded or
// interstitial ad and, once loaded, keeps it in the adapter under its placement id. kind: 5, 6 (v2000), 9, 10 (v2100).
package tasks;

import adrequest.AdRequestInfo;

import com.unity3d.scar.adapter.common.h_2;

import primaryads.RewardedAdLoader;

public final class DelayedRunnable implements Runnable {
    public final h_2 adapter;
    public final Object loader;
    public final AdRequestInfo info;
    public final int kind;

    public DelayedRunnable(h_2 adapter, Object loader, AdRequestInfo info, int kind) {
        this.adapter = adapter;
        this.loader = loader;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((RewardedAdLoader) loader).load(() -> adapter.loadedAds.put(info.getPlacementId(), loader));
    }
}
