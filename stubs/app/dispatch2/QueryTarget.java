// Stand-in for Firestore's core.Target (app.dispatch2.QueryTarget): what a query asks the backend for.
package app.dispatch2;

import java.util.List;

public class QueryTarget {
    public final Object path;
    public final String collectionGroup;
    public final List<?> filters;
    public final List<?> orderBys;
    public final long limit;
    public final Object startAt;
    public final Object endAt;

    public QueryTarget(Object path, String collectionGroup, List<?> filters, List<?> orderBys, long limit, Object startAt,
            Object endAt) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orderBys = orderBys;
        this.limit = limit;
        this.startAt = startAt;
        this.endAt = endAt;
    }
}
