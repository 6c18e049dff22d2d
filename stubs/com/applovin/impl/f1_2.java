// Stand-in for AppLovin's f1_2 (R8-renamed internal); plain.
package com.applovin.impl;

import android.app.Activity;
import android.net.Uri;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import java.util.List;

public class f1_2 {
    public static void c(f1_2 handler, com.applovin.impl.adview.a_2 adView, Activity activity, Uri uri) {
    }

    public static void d(f1_2 handler, AppLovinNativeAdImpl ad, Activity activity, Uri uri) {
    }

    public static void a(f1_2 handler, List<?> items, Object url) {
    }

    public static void b(f1_2 handler, g1_2 self, Object attempt) {
    }
}
