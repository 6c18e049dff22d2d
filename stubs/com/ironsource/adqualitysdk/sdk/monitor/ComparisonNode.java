// Stand-in for the Ad Quality SDK's comparison script node: numbers compare by value, other operands go to the operator.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class ComparisonNode extends BinaryNode {
    public ComparisonNode(Node left, Node right, Config config) {
        super(left, right, config);
    }

    // Whether the operator holds for the sign of compare(left, right).
    public abstract boolean isPositive(int result);

    // Operands that are neither both numbers nor both strings.
    public abstract boolean failEqual(Object left, Object right);

    // Two strings.
    public abstract boolean failMatch(String left, String pattern);

    @Override
    public Value evaluate(Scope scope, Environment runtime) {
        Object first = left().compute(scope, runtime).getValue();
        Object second = right().compute(scope, runtime).getValue();
        if (first instanceof Number && second instanceof Number) {
            Number a = (Number) first;
            Number b = (Number) second;
            int result = (a instanceof Double || b instanceof Double)
                    ? Double.compare(a.doubleValue(), b.doubleValue())
                    : Long.compare(a.longValue(), b.longValue());
            return new Value(isPositive(result));
        }
        if (first instanceof String && second instanceof String) {
            return new Value(failMatch((String) first, (String) second));
        }
        return new Value(failEqual(first, second));
    }
}
