// Stand-in for Firestore's google.firestore.v1.RunAggregationQueryResponse protobuf-lite message (obfuscated as x0_2).
package app.cache.util;

public final class x0_2 {
    private static final x0_2 DEFAULT_INSTANCE = new x0_2();

    /** getDefaultInstance() */
    public static x0_2 b() {
        return DEFAULT_INSTANCE;
    }
}
