// Stand-in for AppLovin's g1_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class g1_2 {
}
