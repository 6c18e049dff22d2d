// Stand-in for androidx.media2.session.MediaBrowser (obfuscated as k_2): the app's own browser of its session; it connects as media2's does, binding the token's session service (auto-create) and connecting through the stub it is handed, and close() unbinds.
package androidx.media2.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class k_2 {
    public final Context context;
    public final SessionToken token;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof b0_2) {
                ((b0_2) service).connect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private boolean bound;

    public k_2(Context context, SessionToken token) {
        this.context = context;
        this.token = token;
        // MediaLibraryService.SERVICE_INTERFACE, the action the service declares
        Intent intent = new Intent("androidx.media2.session.MediaLibraryService").setComponent(token.component);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** Disconnects from the session: unbinds the session service. */
    public void close() {
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
    }
}
