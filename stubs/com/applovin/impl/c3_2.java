// Stand-in for AppLovin's c3_2 (R8-renamed internal); plain.
package com.applovin.impl;

public class c3_2 {
}
