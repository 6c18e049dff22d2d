/*
 * Starts ad loads for two ad-library families, chosen by the format given to the constructor: 0
 * uses the primaryads loaders and listeners, and any other value uses the secondaryads ones. Each
 * of the three overridden methods builds a loader from the caller's context and request info, the
 * config object and the inherited d, then attaches a listener that wraps the caller's handler and
 * that loader. It then posts a runnable holding the loader to the main thread, so the method
 * returns before that runnable executes.
 */
package app.ads;

import primaryads.BannerAdLoader;
import primaryads.BannerLoadListener;
import primaryads.InterstitialAdListener;
import primaryads.RewardedAdListener;
import primaryads.RewardedAdLoader;

import primaryconfig.RewardedAdConfig;

import secondaryads.BannerAdListener;
import secondaryads.BannerLoader;
import secondaryads.InterstitialAdCallback;
import secondaryads.RewardedAdCallback;
import secondaryads.ScarLoader;

import secondaryconfig.BannerAdConfig;

import adrequest.AdRequestInfo;

import tasks.BannerRunnable;
import tasks.DelayedRunnable;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.cache.util.CoreHelpers;

public final class ScarAdAdapter extends h_2 {
    /**
     * Fixed at construction; only the value 0 is told apart from all others, which share the
     * default branches.
     */
    public final int format;
    /**
     * Must be set before any load method is called and must match format: a RewardedAdConfig when
     * format is 0, otherwise a BannerAdConfig, or the cast throws ClassCastException.
     */
    public Object config;

    /**
     * Creates the loader with last argument 1 and posts it wrapped in a DelayedRunnable that also
     * carries this adapter and the request info.
     */
    @Override
    public final void a(Context context, AdRequestInfo adRequestInfo, ScarRewardedAdHandler scarRewardedAdHandler) {
        switch (format) {
            case 0:
                final RewardedAdLoader loader = new RewardedAdLoader(context, adRequestInfo, (RewardedAdConfig) config, (c_2) d, 1);
                loader.listener = new RewardedAdListener(scarRewardedAdHandler, loader);
                CoreHelpers.postToMainThread(new DelayedRunnable(this, loader, adRequestInfo,6));
                break;
            default:
                final ScarLoader loader1 = new ScarLoader(context, adRequestInfo, (BannerAdConfig) config, (c_2) d, 1);
                loader1.listener = new RewardedAdCallback(scarRewardedAdHandler, loader1);
                CoreHelpers.postToMainThread(new DelayedRunnable(this, loader1, adRequestInfo,10));
                break;
        }
    }


    /**
     * Mirrors a, but the loader is created with last argument 0 and given an interstitial
     * listener.
     */
    @Override
    public final void b(Context context, AdRequestInfo adRequestInfo, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        switch (format) {
            case 0:
                final RewardedAdLoader loader = new RewardedAdLoader(context, adRequestInfo, (RewardedAdConfig) config, (c_2) d, 0);
                loader.listener = new InterstitialAdListener(scarInterstitialAdHandler, loader);
                CoreHelpers.postToMainThread(new DelayedRunnable(this, loader, adRequestInfo,5));
                break;
            default:
                final ScarLoader loader1 = new ScarLoader(context, adRequestInfo, (BannerAdConfig) config, (c_2) d, 0);
                loader1.listener = new InterstitialAdCallback(scarInterstitialAdHandler, loader1);
                CoreHelpers.postToMainThread(new DelayedRunnable(this, loader1, adRequestInfo,9));
                break;
        }
    }

    /**
     * Banner load: the loader is given the target layout, the width i and height i2, and a fresh
     * AdView before its listener is attached and it is posted in a BannerRunnable.
     */
    @Override
    public final void c(Context context, RelativeLayout relativeLayout, AdRequestInfo adRequestInfo, int i, int i2, ScarBannerAdHandler scarBannerAdHandler) {
        switch (format) {
            case 0:
                final BannerAdLoader loader = new BannerAdLoader(context, adRequestInfo, (RewardedAdConfig) config, (c_2) d,0);
                // These fields are set before posting, so they are in place when the runnable
                // executes on the main thread.
                loader.container = relativeLayout;
                loader.width = i;
                loader.height = i2;
                loader.adView = new AdView(context);
                loader.listener = new BannerLoadListener(scarBannerAdHandler, loader);
                CoreHelpers.postToMainThread(new BannerRunnable(loader,2));
                break;
            default:
                final BannerLoader loader1 = new BannerLoader(context, adRequestInfo, (BannerAdConfig) config, (c_2) d, 1);
                loader1.container = relativeLayout;
                loader1.width = i;
                loader1.height = i2;
                loader1.adView = new AdView(context);
                loader1.listener = new BannerAdListener(scarBannerAdHandler, loader1);
                CoreHelpers.postToMainThread(new BannerRunnable(loader1,3));
                break;
        }
    }

    /**
     * config is left unset here and has to be assigned separately.
     */
    public ScarAdAdapter(c_2 updateTask, int format) {
        super(updateTask);
        this.format = format;
    }
}
