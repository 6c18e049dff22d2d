// Stand-in for Firestore's core.Query (app.dispatch2.Query).
package app.dispatch2;

import java.util.List;

public class Query {
    public final Object path;
    public final String collectionGroup;
    public final List<?> filters;
    public final List<?> explicitSortOrder;
    public final long limit;
    public final Object limitType;
    public final Object startAt;
    public final Object endAt;

    public Query(Object path, String collectionGroup, List<?> filters, List<?> explicitSortOrder, long limit, Object limitType,
            Object startAt, Object endAt) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.explicitSortOrder = explicitSortOrder;
        this.limit = limit;
        this.limitType = limitType;
        this.startAt = startAt;
        this.endAt = endAt;
    }
}
