// Stand-in for AppLovin's MaxFullscreenAdImpl; plain.
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.impl.c3_2;
import com.applovin.impl.i_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxFullscreenAdImpl {
    public static void p(MaxFullscreenAdImpl ad, Activity activity, Context context, i_2 adObject) {
    }

    public static void d(MaxFullscreenAdImpl ad, String adUnitId, String placement, Activity activity) {
    }

    public static class b_2 {
        public static void c(b_2 listener, c3_2 adTag, MaxAd ad) {
        }

        public static void b(b_2 listener, String adUnitId, MaxError error) {
        }
    }
}
