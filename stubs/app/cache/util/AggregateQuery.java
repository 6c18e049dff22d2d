// Stand-in for Firestore's v1 StructuredAggregationQuery protobuf-lite message: a structured query and its aggregations.
package app.cache.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike protobuf-lite, neither setQuery nor addAllFields rejects null, so a null query or field
 * is kept as given.
 */
public final class AggregateQuery {
    public final Object structuredQuery;
    public final List<AggregateField> aggregations;

    private AggregateQuery(Object structuredQuery, List<AggregateField> aggregations) {
        this.structuredQuery = structuredQuery;
        this.aggregations = Collections.unmodifiableList(aggregations);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Object structuredQuery;
        private final List<AggregateField> aggregations = new ArrayList<>();

        public Builder setQuery(Object structuredQuery) {
            this.structuredQuery = structuredQuery;
            return this;
        }

        public Builder addAllFields(Iterable<? extends AggregateField> fields) {
            for (AggregateField field : fields) aggregations.add(field);
            return this;
        }

        public AggregateQuery build() {
            return new AggregateQuery(structuredQuery, new ArrayList<>(aggregations));
        }
    }
}
