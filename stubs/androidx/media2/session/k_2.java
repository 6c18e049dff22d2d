// Stand-in for androidx.media2.session.MediaBrowser (obfuscated as k_2): the app's own controller of its session (plain).
package androidx.media2.session;

import android.content.Context;

public class k_2 {
    public final Context context;
    public final SessionToken token;

    public k_2(Context context, SessionToken token) {
        this.context = context;
        this.token = token;
    }
}
