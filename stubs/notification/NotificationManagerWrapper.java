// Stand-in for androidx.core.app.NotificationManagerCompat (notification.NotificationManagerWrapper): the system's
// notification manager of a context.
package notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerWrapper {
    public final Context context;
    public final NotificationManager systemManager;

    public NotificationManagerWrapper(Context context) {
        this.context = context;
        this.systemManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
