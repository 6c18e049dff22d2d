// Stand-in for AppLovin's e_2 (R8-renamed internal); plain.
package com.applovin.impl.sdk.network;

public class e_2 {
}
