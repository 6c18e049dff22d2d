// Stand-in for androidx.core.app.NotificationManagerCompat.Api26Impl (notification.NotificationManagerHelper).
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationManagerHelper {
    private NotificationManagerHelper() {
    }

    public static NotificationChannel getNotificationChannel(NotificationManager manager, String channelId) {
        return manager.getNotificationChannel(channelId);
    }

    public static void createNotificationChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
