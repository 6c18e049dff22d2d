// Stand-in for the Ad Quality SDK's two-operand script node.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class BinaryNode extends Node {
    private final Node left;
    private final Node right;

    public BinaryNode(Node left, Node right, Config config) {
        super(config);
        this.left = left;
        this.right = right;
    }

    public final Node left() {
        return left;
    }

    public final Node right() {
        return right;
    }

    public abstract String getSymbol();

    @Override
    public String toString() {
        return "(" + left + " " + getSymbol() + " " + right + ")";
    }
}
