// Stand-in for Unity Ads' SCAR v2100 ScarRewardedAdListener (renamed secondaryads.RewardedAdCallback); answers as v2000's does.
package secondaryads;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import primaryads.RewardedAdListener;

public class RewardedAdCallback extends RewardedAdListener {
    public RewardedAdCallback(ScarRewardedAdHandler handler, ScarLoader loader) {
        super(handler, loader);
    }
}
