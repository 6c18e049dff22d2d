// Stand-in for AppLovin's p8_2 (R8-renamed internal); plain.
package com.applovin.impl;

import android.webkit.WebView;

public class p8_2 {
    public static void e(WebView webView, String jsObjectId, t4_2 value) {
    }
}
