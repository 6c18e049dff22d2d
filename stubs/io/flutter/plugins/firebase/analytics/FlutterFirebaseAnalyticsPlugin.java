// Stand-in for FlutterFire's FlutterFirebaseAnalyticsPlugin (plain: analytics calls succeed and record nothing).
package io.flutter.plugins.firebase.analytics;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseAnalyticsPlugin {
    /** setUserProperty(name, value) */
    public static void r(FlutterFirebaseAnalyticsPlugin plugin, String name, String value, TaskCompletionSource<Object> source) {
        source.trySetResult(null);
    }
}
