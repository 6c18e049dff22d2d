// Stand-in for androidx.media2.session.MediaSession (obfuscated as x_2): a session over a player, kept by id, listening
// to its player.
package androidx.media2.session;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.Executor;

import androidx.media2.common.SessionPlayer;

import app.albums.AlbumSortTarget;

public class x_2 implements AutoCloseable {
    public static final Object c = new Object();
    public static final HashMap<String, x_2> d = new HashMap<>();

    public final E_2 a = new E_2();
    public final Object callback;
    /** The session's callback on its player (media2's SessionPlayerCallback). */
    public final O_2 playerCallback;

    public x_2(Context context, SessionPlayer player, PendingIntent activity, Executor executor, Object callback) {
        a.e = context;
        a.player = player;
        a.c = executor;
        a.n = this;
        a.b = new Uri.Builder().scheme(E_2.class.getName()).appendPath(a.j)
                .appendPath(String.valueOf(SystemClock.elapsedRealtime())).build();
        this.callback = callback;
        AlbumSortTarget controller = new AlbumSortTarget(context);
        controller.session = a;
        a.i.k.c = controller;
        playerCallback = new O_2(a);
        player.registerPlayerCallback(executor, playerCallback);
        synchronized (c) {
            // A session id already in the map is silently replaced in this stub, while media2's
            // MediaSession throws IllegalStateException when the id is not unique.
            d.put(a.j, this);
        }
    }

    @Override
    public void close() {
        synchronized (c) {
            d.remove(a.j, this);
        }
        a.player.unregisterPlayerCallback(playerCallback);
        a.closed = true;
    }
}
