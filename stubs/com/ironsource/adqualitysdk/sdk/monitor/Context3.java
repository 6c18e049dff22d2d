// Stand-in for the Ad Quality SDK's script runtime (the type the statements see).
package com.ironsource.adqualitysdk.sdk.monitor;

public class Context3 extends Environment {
    public Context3(String name, Invoker invoker) {
        super(name, invoker);
    }
}
