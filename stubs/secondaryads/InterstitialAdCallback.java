// Stand-in for Unity Ads' SCAR v2100 ScarInterstitialAdListener (renamed secondaryads.InterstitialAdCallback); answers as v2000's does.
package secondaryads;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import primaryads.InterstitialAdListener;

public class InterstitialAdCallback extends InterstitialAdListener {
    public InterstitialAdCallback(ScarInterstitialAdHandler handler, ScarLoader loader) {
        super(handler, loader);
    }
}
