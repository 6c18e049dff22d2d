// Stand-in for the media2 task telling controllers the current media item changed (obfuscated as L_2); plain.
package androidx.media2.session;

import androidx.media2.common.MediaItem;

import session.ControllerCallback;

public class L_2 implements N_2 {
    public final MediaItem item;
    public final P_2 session;
    public final int kind;

    public L_2(MediaItem item, P_2 session, int kind) {
        this.item = item;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void t(ControllerCallback callback, int seq) {
    }
}
