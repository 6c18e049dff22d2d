// Stand-in for Unity Ads' SCAR v2000 ScarInterstitialAdListener (renamed primaryads.InterstitialAdListener): hands GMA's load answer to the handler.
package primaryads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public class InterstitialAdListener {
    public final ScarInterstitialAdHandler handler;
    public final RewardedAdLoader loader;

    public InterstitialAdListener(ScarInterstitialAdHandler handler, RewardedAdLoader loader) {
        this.handler = handler;
        this.loader = loader;
    }

    public InterstitialAdLoadCallback loadCallback(Runnable onLoaded) {
        return new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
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
