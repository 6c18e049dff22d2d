// Stand-in for FlutterFire's FlutterFirebaseCorePlugin (plain: initializing an app succeeds with no result).
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseCorePlugin {
    /** initializeApp(options, appName) */
    public static void e(FlutterFirebaseCorePlugin plugin, GeneratedAndroidFirebaseCore.CoreFirebaseOptions options, String appName,
            TaskCompletionSource<Object> source) {
        source.trySetResult(null);
    }
}
