// Stand-in for Firestore's named-query lookup transaction body (app.dispatch2.LocalStoreLookup).
package app.dispatch2;

import java.util.function.Supplier;

import app.local.LocalStore;

public final class LocalStoreLookup implements Supplier<Object> {
    public final int kind;
    public final LocalStore localStore;
    public final String queryName;

    public LocalStoreLookup(int kind, LocalStore localStore, String queryName) {
        this.kind = kind;
        this.localStore = localStore;
        this.queryName = queryName;
    }

    @Override
    public Object get() {
        return localStore.namedQueries.get(queryName);
    }
}
