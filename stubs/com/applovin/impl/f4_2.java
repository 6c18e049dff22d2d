// Stand-in for AppLovin's f4_2 (R8-renamed internal); plain.
package com.applovin.impl;

import android.view.View;
import java.util.List;

public class f4_2 {
    public static void d(f4_2 handler, String text, Runnable callback) {
    }

    public static void f(f4_2 handler, View view, List<?> items) {
    }
}
