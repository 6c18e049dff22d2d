// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.N3_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;
import java.util.Map;

public class N3_2 {
    public static void a(Map map, Context context) {
    }

    public static void b(WindowInsets insets, Context context) {
    }

    public static void a(Integer value, Context context) {
    }
}
