// Stand-in for the Ad Quality SDK's script statement node.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class Matcher2 extends Node {
    protected Matcher2() {
    }

    @Override
    public abstract Value evaluate(Context2 scope, Context3 runtime);
}
