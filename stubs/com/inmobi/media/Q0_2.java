// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Q0_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import android.content.Context;
import org.json.JSONObject;

public class Q0_2 {
    public static void d(Q0_2 target) {
    }

    public static void b(Q0_2 target, Ya value) {
    }

    public static void c(Q0_2 target, Ya value) {
    }

    public static void a(Q0_2 target, rc value) {
    }

    public static void a(Q0_2 target, JSONObject json) {
    }

    public static void a(Context context, Q0_2 target) {
    }
}
