// Stand-in for androidx.media2.session.MediaSession (obfuscated as x_2): a session over a player, kept by id.
package androidx.media2.session;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.Executor;

import androidx.media2.common.SessionPlayer;

public class x_2 implements AutoCloseable {
    public static final Object c = new Object();
    public static final HashMap<String, x_2> d = new HashMap<>();

    public final E_2 a = new E_2();
    public final Object callback;

    public x_2(Context context, SessionPlayer player, PendingIntent activity, Executor executor, Object callback) {
        a.e = context;
        a.player = player;
        a.c = executor;
        a.n = this;
        a.b = new Uri.Builder().scheme(E_2.class.getName()).appendPath(a.j)
                .appendPath(String.valueOf(SystemClock.elapsedRealtime())).build();
        this.callback = callback;
        synchronized (c) {
            d.put(a.j, this);
        }
    }

    @Override
    public void close() {
        synchronized (c) {
            d.remove(a.j, this);
        }
        a.closed = true;
    }
}
