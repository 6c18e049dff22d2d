// Stand-in for Firestore's google.firestore.v1.RunAggregationQueryRequest protobuf-lite message (obfuscated as u0;
// app.cache.util.QueryMessage points here): the parent path and the aggregation query.
package app.cache.util;

public final class u0 {
    private static final u0 DEFAULT_INSTANCE = new u0("", null);

    public final String parent;
    public final AggregateQuery aggregationQuery;

    private u0(String parent, AggregateQuery aggregationQuery) {
        this.parent = parent;
        this.aggregationQuery = aggregationQuery;
    }

    /** getDefaultInstance() */
    public static u0 d() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String parent = "";
        private AggregateQuery aggregationQuery;

        /**
         * Generated protobuf setters throw NullPointerException on null; this one stores it.
         */
        public Builder setParent(String parent) {
            this.parent = parent;
            return this;
        }

        public Builder setAggregationQuery(AggregateQuery aggregationQuery) {
            this.aggregationQuery = aggregationQuery;
            return this;
        }

        public u0 build() {
            return new u0(parent, aggregationQuery);
        }
    }
}
