// Stand-in for the Ad Quality SDK's statement that wraps a declaration.
package com.ironsource.adqualitysdk.sdk.monitor;

public class RuleWrapper extends Matcher2 {
    private final NamedRule rule;

    public RuleWrapper(NamedRule rule) {
        this.rule = rule;
    }

    public final NamedRule getRule() {
        return rule;
    }

    @Override
    public Value evaluate(Context2 scope, Context3 runtime) {
        return rule.evaluate(scope, runtime);
    }

    @Override
    public String toString() {
        return String.valueOf(rule);
    }
}
