// Stand-in for the Ad Quality SDK's script block scope (the scope type the statements work on).
package com.ironsource.adqualitysdk.sdk.monitor;

public class Context2 extends Scope {
    public Context2(Context2 parent) {
        super(parent);
    }

    public Context2(Context3 runtime) {
        super(runtime);
    }
}
