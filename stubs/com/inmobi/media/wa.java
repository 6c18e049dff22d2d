// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.wa: reads the user's Play Billing purchases
// (in-app and subscriptions) and hands them to a callback as a JSON array (null when billing fails).
package com.inmobi.media;

import android.content.Context;

import app.dispatch3.WaPurchasesListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

public class wa {
    final BillingClient client;
    /** The last answer. */
    public volatile String a;

    public wa(Context context) {
        this.client = BillingClient.newBuilder(context).build();
    }

    /** Queries in-app purchases. */
    public static void a(Function1 callback, wa target) {
        target.client.queryPurchasesAsync(BillingClient.SkuType.INAPP, new WaPurchasesListener(0, callback, target));
    }

    /** Queries subscriptions. */
    public static void b(Function1 callback, wa target) {
        target.client.queryPurchasesAsync(BillingClient.SkuType.SUBS, new WaPurchasesListener(1, callback, target));
    }

    /** In-app purchases answer. */
    public static void a(wa target, Function1 callback, BillingResult result, List purchases) {
        answer(target, callback, result, purchases);
    }

    /** Subscriptions answer. */
    public static void b(wa target, Function1 callback, BillingResult result, List purchases) {
        answer(target, callback, result, purchases);
    }

    private static void answer(wa target, Function1 callback, BillingResult result, List purchases) {
        String answer = null;
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            JSONArray array = new JSONArray();
            for (Object purchase : purchases) {
                array.put(((Purchase) purchase).getOriginalJson());
            }
            answer = array.toString();
        }
        target.a = answer;
        callback.invoke(answer);
    }
}
