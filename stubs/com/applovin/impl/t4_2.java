// Stand-in for AppLovin's t4_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class t4_2 {
}
