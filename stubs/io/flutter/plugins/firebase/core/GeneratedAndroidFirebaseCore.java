// Stand-in for FlutterFire's Pigeon-generated GeneratedAndroidFirebaseCore (plain).
package io.flutter.plugins.firebase.core;

public class GeneratedAndroidFirebaseCore {
    /** the app's Firebase options */
    public static class CoreFirebaseOptions {
        public String apiKey;
        public String appId;
        public String projectId;
    }
}
