// Stand-in for AppLovin's d2_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class d2_2 {
}
