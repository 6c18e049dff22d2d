// Stand-in for the Ad Quality SDK's builtin-function group that scripts call by name.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.List;

public abstract class AbstractCommand extends Arguments {
    public Object execute(Context2 context, List<Object> args) {
        return null;
    }
}
