// Stand-in for the Ad Quality SDK's script-interpreter node: every entry point ends in the one the node implements.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class Node {
    private Config config;

    protected Node() {
    }

    public Node(Config config) {
        this.config = config;
    }

    // Statement nodes implement this form.
    public Value evaluate(Context2 scope, Context3 runtime) {
        return evaluate((Scope) scope, (Environment) runtime);
    }

    // Operator nodes implement this form.
    public Value evaluate(Scope scope, Environment runtime) {
        return doEvaluate(scope, runtime);
    }

    // Value nodes implement this form.
    public Value doEvaluate(Scope scope, ExecutionContext runtime) {
        throw new UnsupportedOperationException("cannot evaluate " + getClass().getName());
    }

    public final Value evaluate(Scope scope, ExecutionContext runtime) {
        return evaluate((Context2) scope, (Context3) runtime);
    }

    public final Value compute(Scope scope, Environment runtime) {
        return evaluate((Context2) scope, (Context3) runtime);
    }

    public final Value check(Context2 scope, Context3 runtime) {
        return evaluate(scope, runtime);
    }

    public final String describe() {
        return toString() + " at " + config;
    }

    public static String formatArgs(Object[] args) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(args[i]);
        }
        return builder.toString();
    }
}
