// Stand-in for AppLovin's MaxAd; plain.
package com.applovin.mediation;

public interface MaxAd {
}
