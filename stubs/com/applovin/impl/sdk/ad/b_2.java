// Stand-in for AppLovin's b_2 (R8-renamed internal); plain.
package com.applovin.impl.sdk.ad;

public class b_2 {
}
