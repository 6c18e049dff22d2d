// Stand-in for Unity Ads' SCAR v2000 ScarBannerAdListener (renamed primaryads.BannerLoadListener): hands the banner's
// load answer to the handler, taking a failed banner out of its container.
package primaryads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public class BannerLoadListener {
    public final ScarBannerAdHandler handler;
    public final BannerAdLoader loader;

    public BannerLoadListener(ScarBannerAdHandler handler, BannerAdLoader loader) {
        this.handler = handler;
        this.loader = loader;
    }

    public AdListener adListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                handler.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loader.removeAdView();
                handler.onAdFailedToLoad(error.getCode(), error.getMessage());
            }
        };
    }
}
