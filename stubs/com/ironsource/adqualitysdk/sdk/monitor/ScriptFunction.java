// Stand-in for the Ad Quality SDK's callable script value.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.List;

public interface ScriptFunction {
    Value invoke(Scope scope, ExecutionContext runtime, List<Object> args);
}
