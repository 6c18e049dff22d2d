// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.h1_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import android.content.Context;

public class h1_2 {
    public static void a(Context context, h1_2 target) {
    }
}
