// Stand-in for an R8-outlined ironSource controller helper (debug logging of three parts).
package com.ironsource.sdk.controller;

import android.util.Log;

public final class A_2 {
    private A_2() {
    }

    public static void w(String message, String value, String tag) {
        Log.d(tag, message + value);
    }
}
