// Stand-in for Unity Ads' SCAR v2100 ScarBannerAdListener (renamed secondaryads.BannerAdListener); answers as v2000's does.
package secondaryads;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

import primaryads.BannerLoadListener;

public class BannerAdListener extends BannerLoadListener {
    public BannerAdListener(ScarBannerAdHandler handler, BannerLoader loader) {
        super(handler, loader);
    }
}
