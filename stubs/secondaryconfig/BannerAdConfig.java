// Stand-in for Unity Ads' SCAR v2100 AdRequestFactory (renamed secondaryconfig.BannerAdConfig; no member is called).
package secondaryconfig;

public class BannerAdConfig {
}
