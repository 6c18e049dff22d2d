// Stand-in for androidx.media2.session.MediaSessionService.MediaNotification (obfuscated as V_2): the built notification.
package androidx.media2.session;

public class V_2 {
    public final Object a;

    public V_2(Object notification) {
        this.a = notification;
    }
}
