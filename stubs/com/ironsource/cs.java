// Stand-in for an R8-renamed ironSource LevelPlay internal (initialisation step); plain.
package com.ironsource;

import android.content.Context;

public class cs {
    public static void i(ur listener, Context context, wr request, Context appContext) {
    }
}
