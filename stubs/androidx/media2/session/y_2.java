// Stand-in for androidx.media2.session.MediaSessionService's MediaSessionServiceImplBase (obfuscated as y_2), generic in
// the service it belongs to: its lock (a), binder stub (b), service (c), sessions by id (d) and notification handler (e).
package androidx.media2.session;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class y_2<S> {
    public final Object a = new Object();
    public b0_2 b;
    public S c;
    public final Map<String, x_2> d = new HashMap<>();
    public Object e;

    /** addSession: keeps the session by its id; the notification handler hears of its player from then on. */
    public void a(x_2 session) {
        synchronized (a) {
            d.put(session.a.j, session);
            session.a.d.a_5 = e;
        }
    }

    /** getInstance: the service, null before it is created or after it is destroyed. */
    public S b() {
        synchronized (a) {
            return c;
        }
    }

    /** getServiceBinder */
    public IBinder c() {
        synchronized (a) {
            return b;
        }
    }
}
