// Stand-in for androidx.media2.session.SessionToken: names the session service a controller connects to.
package androidx.media2.session;

import android.content.ComponentName;
import android.content.Context;

public final class SessionToken {
    public final ComponentName component;

    public SessionToken(Context context, ComponentName component) {
        this.component = component;
    }
}
