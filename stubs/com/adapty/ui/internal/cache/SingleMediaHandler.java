// Stand-in for Adapty UI's SingleMediaHandler (plain: the handler keeps the last result delivered).
package com.adapty.ui.internal.cache;

import app.cache.MediaResult;

public class SingleMediaHandler {
    public MediaResult lastResult;

    public static void a(SingleMediaHandler handler, MediaResult result, MediaResult cacheFile) {
        handler.lastResult = result;
    }
}
