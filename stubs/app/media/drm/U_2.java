// Stand-in for an obfuscated library's preferences-backed store (app.media.drm.U_2) built by CoreHelpers.createCachedStore.
package app.media.drm;

import android.content.Context;

public class U_2 {
    public final Context context;

    public U_2(Context context) {
        this.context = context;
    }
}
