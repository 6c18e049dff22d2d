// Stand-in for androidx.media2.session.MediaSession.MediaSessionImpl (obfuscated as P_2): the session's state (plain).
package androidx.media2.session;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.Executor;

import androidx.media2.common.SessionPlayer;

public abstract class P_2 {
    /** The notification holder (a_5: the session service's notification updater). */
    public static class Holder {
        public Object a_5;
    }

    /** The compat session (k: its implementation, b the MediaSessionCompat, c its media controller). */
    public static class Compat {
        public static class Impl {
            public Object b = new android.support.v4.media.session.o_2();
            public Object c;
        }

        public final Impl k = new Impl();
    }

    public final Object a = new Object();
    /** The session's uri (media-button intents carry it as their data). */
    public Uri b;
    public Executor c = Runnable::run;
    public final Holder d = new Holder();
    public Context e;
    public final Compat i = new Compat();
    /** The session's id. */
    public String j = "";
    public x_2 n;
    public D_2 u;
    public SessionPlayer player;
    public boolean closed;

    /** getPlayer() */
    public SessionPlayer o() {
        return player;
    }

    public boolean isClosed() {
        return closed;
    }

    /** notifyToAllControllers: runs the task for every connected controller (none here). */
    public void i(Runnable task) {
    }
}
