// Stand-in for the Ad Quality SDK's in-app broadcaster: broadcasts go to the app's own package only.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.Context;
import android.content.Intent;

public final class BroadcastHelper {
    private static BroadcastHelper instance;
    private final Context context;

    private BroadcastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastHelper(context);
        }
        return instance;
    }

    public void send(Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
