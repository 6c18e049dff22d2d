// Stand-in for androidx media's R8-merged MediaNotificationHandler / MediaControllerCompat / session player callback (app.albums.AlbumSortTarget, also imported as sorting.AlbumSortTarget): as the service's notification handler it posts the session's notification; as a session's media controller it hands media keys to the session's player (MediaSessionCompat's default key handling).
package app.albums;

import android.content.Context;
import android.view.KeyEvent;

import androidx.media2.common.SessionPlayer;
import androidx.media2.session.P_2;

import app.display.NotificationPoster;
import app.notification.NotificationUpdater;

public class AlbumSortTarget extends NotificationUpdater {
    public final Context context;
    /** The session this controller belongs to; null for the service's notification handler. */
    public P_2 session;

    // Made by the media library service when it is created (as its notification handler), and by each session (as its controller).
    public AlbumSortTarget(Context context) {
        super(context, new NotificationPoster(context));
        this.context = context;
    }

    // A media key for the session: play, pause, stop, next, previous, play/pause (and the headset button) reach its player.
    public boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
        if (session == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        SessionPlayer player = session.o();
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                player.pause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                player.skipToNextPlaylistItem();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                player.skipToPreviousPlaylistItem();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (player.getPlayerState() == SessionPlayer.PLAYER_STATE_PLAYING) {
                    player.pause();
                } else {
                    player.play();
                }
                return true;
            default:
                return false;
        }
    }

    // The player's repeat/shuffle mode changed; no connected controller to tell.
    public void onModeChanged(Object player, int mode) {
    }
}
