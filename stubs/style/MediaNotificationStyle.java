// Stand-in for androidx.media's NotificationCompat.MediaStyle (style.MediaNotificationStyle): the session token and the
// actions shown in the compact view, as a framework MediaStyle.
package style;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.o_2;

public class MediaNotificationStyle {
    public o_2.Token sessionToken;
    public int[] compactActions;

    public Notification.MediaStyle toFrameworkStyle() {
        Notification.MediaStyle style = new Notification.MediaStyle();
        if (compactActions != null) {
            style.setShowActionsInCompactView(compactActions);
        }
        if (sessionToken != null && sessionToken.b instanceof MediaSession.Token) {
            style.setMediaSession((MediaSession.Token) sessionToken.b);
        }
        return style;
    }
}
