// Stand-in for the ironSource SDK's obfuscated logger com.ironsource.sdk.controller.A_2 (called from Mintegral code).
package com.ironsource.sdk.controller;

import android.util.Log;

public final class A_2 {
    private A_2() {
    }

    public static void w(String message, String value, String tag) {
        Log.w(tag, message + value);
    }
}
