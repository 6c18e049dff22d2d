// Stand-in for Unity Ads' SCAR v2000 AdRequestFactory (renamed primaryconfig.RewardedAdConfig; no member is called).
package primaryconfig;

public class RewardedAdConfig {
}
