// Stand-in for FlutterFire's Pigeon-generated GeneratedAndroidFirebaseFirestore (plain).
package io.flutter.plugins.firebase.firestore;

public class GeneratedAndroidFirebaseFirestore {
    public static class FirestorePigeonFirebaseApp {
        public String appName;
    }

    public static class PigeonGetOptions {
    }

    public enum AggregateSource {
        SERVER
    }

    /** Pigeon's reply to Dart. */
    public interface Result {
        void success(Object result);

        void error(Throwable error);
    }
}
