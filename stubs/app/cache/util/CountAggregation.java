// Stand-in for Firestore's v1 StructuredAggregationQuery.Aggregation.Count protobuf-lite message.
package app.cache.util;

public final class CountAggregation {
    private static final CountAggregation DEFAULT_INSTANCE = new CountAggregation();

    private CountAggregation() {
    }

    public static CountAggregation defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
