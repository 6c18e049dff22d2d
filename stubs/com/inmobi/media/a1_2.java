// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.a1_2: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import android.app.ApplicationExitInfo;

public class a1_2 {
    public static void a(a1_2 target, ApplicationExitInfo info) {
    }
}
