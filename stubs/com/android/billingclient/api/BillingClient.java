// Stand-in for Google Play Billing's BillingClient. There is no Play Store here: every purchases query
// answers OK with no purchases (unpaid), on the main thread.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingClient(Context context) {
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(ok, new ArrayList<>()));
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) { this.context = context; }

        public BillingClient build() { return new BillingClient(context); }
    }
}
