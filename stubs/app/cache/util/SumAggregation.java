// Stand-in for Firestore's v1 StructuredAggregationQuery.Aggregation.Sum protobuf-lite message: the field it runs over.
package app.cache.util;

/**
 * setField accepts null here; protobuf-lite throws NullPointerException for it.
 */
public final class SumAggregation {
    public final ValueMessage field;

    private SumAggregation(ValueMessage field) {
        this.field = field;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private ValueMessage field;

        public Builder setField(ValueMessage field) {
            this.field = field;
            return this;
        }

        public SumAggregation build() {
            return new SumAggregation(field);
        }
    }
}
