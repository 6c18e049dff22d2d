// Stand-in for androidx.core.app.NotificationCompat: the large-icon scaling a notification builder uses.
package androidx.core.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

public class NotificationCompat {
    /** A bitmap no larger than the system's large-icon size (kept as is when it already fits). */
    public static Bitmap reduceLargeIconSize(Context context, Bitmap icon) {
        if (icon == null) return null;
        Resources res = context.getResources();
        int maxWidth = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        int maxHeight = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        if (maxWidth <= 0 || maxHeight <= 0 || (icon.getWidth() <= maxWidth && icon.getHeight() <= maxHeight)) {
            return icon;
        }
        double scale = Math.min(maxWidth / (double) Math.max(1, icon.getWidth()),
                maxHeight / (double) Math.max(1, icon.getHeight()));
        return Bitmap.createScaledBitmap(icon, (int) Math.ceil(icon.getWidth() * scale),
                (int) Math.ceil(icon.getHeight() * scale), true);
    }
}
