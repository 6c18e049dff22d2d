// Stand-in for FlutterFire's FlutterFirebaseFirestorePlugin (plain: Firestore is not reachable, calls answer an error).
package io.flutter.plugins.firebase.firestore;

import java.util.List;

import app.media.drm.AggregateQueryRunner;
import app.media.drm.StatusCode;
import app.media.drm.StatusException;

public class FlutterFirebaseFirestorePlugin {
    private static StatusException unavailable() {
        return new StatusException("Firestore is not available", StatusCode.UNAVAILABLE);
    }

    /** documentReferenceGet(app, path, result, options) */
    public static void t(GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp app, String path,
            GeneratedAndroidFirebaseFirestore.Result result, GeneratedAndroidFirebaseFirestore.PigeonGetOptions options) {
        result.error(unavailable());
    }

    /** aggregateQuery(query, source, queries, result) */
    public static void p(AggregateQueryRunner query, GeneratedAndroidFirebaseFirestore.AggregateSource source, List<?> queries,
            GeneratedAndroidFirebaseFirestore.Result result) {
        result.error(unavailable());
    }
}
