// Stand-in for Firestore's AggregateQuery (app.media.drm.AggregateQueryRunner): a query and its aggregations.
package app.media.drm;

import java.util.List;

public class AggregateQueryRunner {
    public final Object query;
    public final List<AggregateSpec> aggregateFields;

    public AggregateQueryRunner(Object query, List<AggregateSpec> aggregateFields) {
        this.query = query;
        this.aggregateFields = aggregateFields;
    }
}
