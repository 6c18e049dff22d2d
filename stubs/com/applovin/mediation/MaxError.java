// Stand-in for AppLovin's MaxError; plain.
package com.applovin.mediation;

public interface MaxError {
}
