// Stand-in for the Ad Quality SDK's declaration statement: binds a name to its initial value in the block.
package com.ironsource.adqualitysdk.sdk.monitor;

public class NamedRule extends Matcher2 {
    private final String name;
    private final Node initializer;

    public NamedRule(String name, Node initializer) {
        this.name = name;
        this.initializer = initializer;
    }

    public final String getName() {
        return name;
    }

    @Override
    public Value evaluate(Context2 scope, Context3 runtime) {
        scope.assign(name, initializer != null ? initializer.evaluate(scope, runtime).getValue() : null);
        return new Value(null);
    }

    @Override
    public String toString() {
        return "var " + name + (initializer != null ? " = " + initializer : "");
    }
}
