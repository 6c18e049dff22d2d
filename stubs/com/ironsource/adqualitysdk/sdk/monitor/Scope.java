// Stand-in for the Ad Quality SDK's script scope: names bound in a block, looked up through the enclosing blocks.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Scope {
    private final Scope parent;
    private final Context3 runtime;
    private final Map<String, Object> names = new HashMap<>();

    protected Scope(Scope parent) {
        this.parent = parent;
        this.runtime = parent.runtime;
    }

    protected Scope(Context3 runtime) {
        this.parent = null;
        this.runtime = runtime;
    }

    public final synchronized Object lookup(String name) {
        for (Scope scope = this; scope != null; scope = scope.parent) {
            synchronized (scope.names) {
                if (scope.names.containsKey(name)) {
                    return scope.names.get(name);
                }
            }
        }
        return null;
    }

    // Declares names in this block, so that they hide the enclosing blocks' ones.
    public final void addNames(List<String> declared) {
        synchronized (names) {
            for (String name : declared) {
                if (!names.containsKey(name)) {
                    names.put(name, null);
                }
            }
        }
    }

    // Sets a name in the block that declares it, or in this block.
    public final void assign(String name, Object value) {
        for (Scope scope = this; scope != null; scope = scope.parent) {
            synchronized (scope.names) {
                if (scope.names.containsKey(name)) {
                    scope.names.put(name, value);
                    return;
                }
            }
        }
        synchronized (names) {
            names.put(name, value);
        }
    }

    public final Context3 getRuntime() {
        return runtime;
    }

    public final Context3 getTarget() {
        return runtime;
    }

    public final String getTag() {
        return runtime.getName();
    }
}
