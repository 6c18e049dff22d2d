// Stand-in for Unity Ads' SCAR v2000 ScarRewardedAdListener (renamed primaryads.RewardedAdListener): hands GMA's load answer to the handler.
package primaryads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public class RewardedAdListener {
    public final ScarRewardedAdHandler handler;
    public final RewardedAdLoader loader;

    public RewardedAdListener(ScarRewardedAdHandler handler, RewardedAdLoader loader) {
        this.handler = handler;
        this.loader = loader;
    }

    public RewardedAdLoadCallback loadCallback(Runnable onLoaded) {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loader.ad = ad;
                handler.onAdLoaded();
                onLoaded.run();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                handler.onAdFailedToLoad(error.getCode(), error.getMessage());
            }
        };
    }
}
