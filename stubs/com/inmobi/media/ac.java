// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.ac: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import android.content.Context;
import android.content.Intent;

public class ac {
    public static void a(Intent intent, Context context) {
    }
}
