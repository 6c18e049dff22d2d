// Stand-in for AppLovin's i_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class i_2 {
}
