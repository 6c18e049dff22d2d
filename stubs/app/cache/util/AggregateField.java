// Stand-in for Firestore's v1 StructuredAggregationQuery.Aggregation protobuf-lite message: one of count, sum or average,
// under an alias.
package app.cache.util;

public final class AggregateField {
    public final String alias;
    /** the CountAggregation, SumAggregation or AverageAggregation set last */
    public final Object operator;

    private AggregateField(String alias, Object operator) {
        this.alias = alias;
        this.operator = operator;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String alias = "";
        private Object operator;

        public Builder setCount(CountAggregation count) {
            operator = count;
            return this;
        }

        public Builder setSum(SumAggregation sum) {
            operator = sum;
            return this;
        }

        public Builder setAverage(AverageAggregation average) {
            operator = average;
            return this;
        }

        public Builder setAlias(String alias) {
            // A null alias is kept here; protobuf-lite setters throw NullPointerException.
            this.alias = alias;
            return this;
        }

        public AggregateField build() {
            return new AggregateField(alias, operator);
        }
    }
}
