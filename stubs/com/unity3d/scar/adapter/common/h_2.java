// Stand-in for Unity Ads' obfuscated com.unity3d.scar.adapter.common.h (ScarAdapterBase): a SCAR adapter loading
// rewarded, interstitial and banner ads, keeping the loaded ones by placement id.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import adrequest.AdRequestInfo;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class h_2 {
    /** The ads error handler (a c_2). */
    protected final Object d;
    /** Loaded ads by placement id. */
    public final Map<String, Object> loadedAds = new ConcurrentHashMap<>();

    public h_2(c_2 errorHandler) {
        this.d = errorHandler;
    }

    public abstract void a(Context context, AdRequestInfo adRequestInfo, ScarRewardedAdHandler handler);

    public abstract void b(Context context, AdRequestInfo adRequestInfo, ScarInterstitialAdHandler handler);

    public abstract void c(Context context, RelativeLayout container, AdRequestInfo adRequestInfo, int width, int height, ScarBannerAdHandler handler);
}
