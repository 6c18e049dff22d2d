// Stand-in for androidx.media2.session.MediaSessionImplBase's player callback (obfuscated as O_2): its session, current item and task runner.
package androidx.media2.session;

import androidx.media2.common.MediaItem;
import androidx.media2.common.MediaMetadata;
import androidx.media2.common.SessionPlayer;

public class O_2 {
    public final P_2 session;
    /** The media item whose metadata the callback listens to. */
    public MediaItem b;

    public O_2(P_2 session) {
        this.session = session;
    }

    /** The session, or null once it is gone. */
    public P_2 c() {
        return session;
    }

    /** Runs the task for the session's controllers (none here). */
    public void b(Object player, N_2 task) {
    }

    /** Whether the item's metadata already tells its duration as the player knows it. */
    public static boolean d(SessionPlayer player, MediaItem item, MediaMetadata metadata) {
        return metadata != null && metadata.containsKey(MediaMetadata.METADATA_KEY_DURATION);
    }
}
