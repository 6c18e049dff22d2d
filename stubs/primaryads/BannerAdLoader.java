// Stand-in for Unity Ads' SCAR v2000 ScarBannerAd (renamed primaryads.BannerAdLoader): puts a GMA banner into its container and loads it.
package primaryads;

import android.content.Context;
import android.widget.RelativeLayout;

import adrequest.AdRequestInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.c_2;

import primaryconfig.RewardedAdConfig;

public class BannerAdLoader {
    public final Context context;
    public final AdRequestInfo info;
    public final RewardedAdConfig config;
    public final c_2 errorHandler;
    public final int type;
    public RelativeLayout container;
    public int width;
    public int height;
    public AdView adView;
    public BannerLoadListener listener;

    public BannerAdLoader(Context context, AdRequestInfo info, RewardedAdConfig config, c_2 errorHandler, int type) {
        this.context = context;
        this.info = info;
        this.config = config;
        this.errorHandler = errorHandler;
        this.type = type;
    }

    public void load() {
        adView.setAdUnitId(info.getAdUnitId());
        adView.setAdListener(listener.adListener());
        container.addView(adView, new RelativeLayout.LayoutParams(width, height));
        // Sends an empty request and ignores config, while the SCAR adapter builds its request
        // through its AdRequestFactory.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void removeAdView() {
        container.removeView(adView);
    }
}
