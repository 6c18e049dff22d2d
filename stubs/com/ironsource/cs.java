// Stand-in for the ironSource (LevelPlay) SDK's obfuscated com.ironsource.cs: plain (no ad server), its entry point does nothing.
package com.ironsource;

import android.content.Context;

public class cs {
    public static void i(ur target, Context context, wr data, Context extra) {
    }
}
