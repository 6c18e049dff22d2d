// Stand-in for Vungle's VungleInitializer; plain.
package com.vungle.ads.internal;

import android.content.Context;

public class VungleInitializer {
    public static void a(Context context, String appId, VungleInitializer initializer, Object state) {
    }
}
