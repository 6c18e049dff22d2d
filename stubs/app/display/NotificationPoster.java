// Stand-in for media2's MediaNotificationHandler poster (merged under app.display): shows the session's notification
// through the notification manager, under media2's notification id.
package app.display;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationPoster {
    public static final int NOTIFICATION_ID = 1001;

    public final Context context;
    public Notification last;

    public NotificationPoster(Context context) {
        this.context = context;
    }

    public void post(Notification notification) {
        last = notification;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}
