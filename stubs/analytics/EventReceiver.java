// Stand-in for Firebase Crashlytics' analytics-connector event receiver (analytics.EventReceiver).
package analytics;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(Bundle params, String name);
}
