// Stand-in for media2's MediaNotificationHandler poster (merged under app.display): shows the session's notification.
package app.display;

import android.app.Notification;

public class NotificationPoster {
    public Notification last;

    public void post(Notification notification) {
        last = notification;
    }
}
