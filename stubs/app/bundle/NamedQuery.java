// Stand-in for Firestore's bundle.NamedQuery: a query saved in a bundle under a name.
package app.bundle;

import app.dispatch2.QueryTarget;

public class NamedQuery {
    /** Firestore's BundledQuery: the query's target and limit type. */
    public static class BundledQuery {
        public final QueryTarget target;
        public final Object limitType;

        public BundledQuery(QueryTarget target, Object limitType) {
            this.target = target;
            this.limitType = limitType;
        }
    }

    public final String name;
    public final BundledQuery bundledQuery;

    public NamedQuery(String name, BundledQuery bundledQuery) {
        this.name = name;
        this.bundledQuery = bundledQuery;
    }
}
