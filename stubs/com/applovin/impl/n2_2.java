// Stand-in for AppLovin's n2_2 (R8-renamed internal); plain.
package com.applovin.impl;

import android.app.Activity;
import android.view.ViewGroup;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;

public class n2_2 {
    public static void c(n2_2 handler, Activity activity, AppLovinFullscreenAdViewObserver observer, ViewGroup container) {
    }
}
