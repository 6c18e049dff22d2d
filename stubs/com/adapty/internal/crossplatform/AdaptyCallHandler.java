// Stand-in for Adapty's cross-platform AdaptyCallHandler: nothing is ever bought here; purchases answer unpaid.
package com.adapty.internal.crossplatform;

import android.app.Activity;

import java.util.Collections;

public class AdaptyCallHandler {
    /** openWebPaywall: not available. */
    public static void i(WebPaywallArgs args, Activity activity, ResultCallback callback, AdaptyCallHandler handler) {
        callback.error("adapty_error", "Web paywalls are not available", null);
    }

    /** makePurchase: the user is left unpaid. */
    public static void H(Activity activity, MakePurchaseArgs args, ResultCallback callback, AdaptyCallHandler handler) {
        callback.success(Collections.singletonMap("type", "user_cancelled"));
    }
}
