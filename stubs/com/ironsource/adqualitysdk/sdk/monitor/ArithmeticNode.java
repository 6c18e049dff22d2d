// Stand-in for the Ad Quality SDK's arithmetic script node: both operands must be numbers.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class ArithmeticNode extends BinaryNode {
    public ArithmeticNode(Node left, Node right, Config config) {
        super(left, right, config);
    }

    public abstract Number calculate(Number left, Number right);

    @Override
    public Value evaluate(Scope scope, Environment runtime) {
        Number first = left().compute(scope, runtime).asNumber();
        Number second = right().compute(scope, runtime).asNumber();
        if (first == null || second == null) {
            throw new IllegalArgumentException("operands of " + getClass().getSimpleName() + " must be numbers");
        }
        return new Value(calculate(first, second));
    }
}
