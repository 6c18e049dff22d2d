// Stand-in for androidx media's R8-merged MediaNotificationHandler / MediaControllerCompat / session player callback (app.albums.AlbumSortTarget, also imported as sorting.AlbumSortTarget): plain, no system media session behind it.
package app.albums;

import android.content.Context;
import android.view.KeyEvent;

public class AlbumSortTarget {
    public final Context context;

    // Made by the media library service when it is created (as its notification handler).
    public AlbumSortTarget(Context context) {
        this.context = context;
    }

    // A media key for the session; no system session receives it here, so it is not handled.
    public boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
        return false;
    }

    // The player's repeat/shuffle mode changed; no connected controller to tell.
    public void onModeChanged(Object player, int mode) {
    }
}
