// Stand-in for Firestore's google.firestore.v1.RunAggregationQueryRequest protobuf-lite message (obfuscated as u0).
package app.cache.util;

public final class u0 {
    private static final u0 DEFAULT_INSTANCE = new u0();

    /** getDefaultInstance() */
    public static u0 d() {
        return DEFAULT_INSTANCE;
    }
}
