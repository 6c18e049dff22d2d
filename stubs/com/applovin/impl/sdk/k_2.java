// Stand-in for AppLovin's k_2 (R8-renamed internal); plain.
package com.applovin.impl.sdk;

public class k_2 {
}
