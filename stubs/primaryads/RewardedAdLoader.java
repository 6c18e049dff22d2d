// Stand-in for Unity Ads' SCAR v2000 ScarRewardedAd / ScarInterstitialAd (renamed primaryads.RewardedAdLoader):
// loads a rewarded (type 1) or interstitial (type 0) ad through Google Mobile Ads and answers through its listener.
package primaryads;

import android.content.Context;

import adrequest.AdRequestInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.c_2;

import primaryconfig.RewardedAdConfig;

public class RewardedAdLoader {
    public final Context context;
    public final AdRequestInfo info;
    public final RewardedAdConfig config;
    public final c_2 errorHandler;
    public final int type;
    /** A RewardedAdListener (type 1) or an InterstitialAdListener (type 0). */
    public Object listener;
    /** The loaded GMA ad. */
    public Object ad;

    public RewardedAdLoader(Context context, AdRequestInfo info, RewardedAdConfig config, c_2 errorHandler, int type) {
        this.context = context;
        this.info = info;
        this.config = config;
        this.errorHandler = errorHandler;
        this.type = type;
    }

    /** Loads the ad; onLoaded runs once it is loaded. */
    public void load(Runnable onLoaded) {
        AdRequest request = new AdRequest.Builder().build();
        if (type == 1) {
            RewardedAd.load(context, info.getAdUnitId(), request, ((RewardedAdListener) listener).loadCallback(onLoaded));
        } else {
            InterstitialAd.load(context, info.getAdUnitId(), request, ((InterstitialAdListener) listener).loadCallback(onLoaded));
        }
    }
}
