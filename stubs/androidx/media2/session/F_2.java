// Stand-in for androidx.media2.session.MediaSession.ControllerInfo (obfuscated as F_2): who a session call comes from.
package androidx.media2.session;

public class F_2 {
    public final String packageName;
    public final int pid;
    public final int uid;

    public F_2(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
