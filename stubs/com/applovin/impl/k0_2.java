// Stand-in for AppLovin's k0_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class k0_2 {
}
