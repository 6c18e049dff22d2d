// Stand-in for AppLovin's e5_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class e5_2 {
}
