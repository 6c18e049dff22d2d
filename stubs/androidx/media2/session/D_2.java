// Stand-in for androidx.media2.session.MediaSessionLegacyStub's browser service (obfuscated as D_2): no legacy browsers (plain).
package androidx.media2.session;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class D_2 {
    public D_2(Context context, P_2 session, Object token) {
    }

    public IBinder onBind(Intent intent) {
        return null;
    }
}
