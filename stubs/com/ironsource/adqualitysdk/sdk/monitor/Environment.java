// Stand-in for the Ad Quality SDK's script runtime (the type the operator nodes see).
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class Environment extends ExecutionContext {
    protected Environment(String name, Invoker invoker) {
        super(name, invoker);
    }
}
