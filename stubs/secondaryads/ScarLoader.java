// Stand-in for Unity Ads' SCAR v2100 ScarRewardedAd / ScarInterstitialAd (renamed secondaryads.ScarLoader); loads as v2000's does.
package secondaryads;

import android.content.Context;

import adrequest.AdRequestInfo;

import com.unity3d.scar.adapter.common.c_2;

import primaryads.RewardedAdLoader;
import secondaryconfig.BannerAdConfig;

public class ScarLoader extends RewardedAdLoader {
    public final BannerAdConfig requestConfig;

    public ScarLoader(Context context, AdRequestInfo info, BannerAdConfig config, c_2 errorHandler, int type) {
        super(context, info, null, errorHandler, type);
        this.requestConfig = config;
    }
}
