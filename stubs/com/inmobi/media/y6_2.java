// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.y6_2: logs a failed Google Play services connection.
package com.inmobi.media;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class y6_2 {
    public static void a(ConnectionResult result) {
        Log.w("InMobi", "Play services connection failed: " + result.getErrorCode());
    }
}
