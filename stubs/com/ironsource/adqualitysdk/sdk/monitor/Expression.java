// Stand-in for the Ad Quality SDK's script lambda: parameter names bound to the call's arguments, then the body.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.ArrayList;
import java.util.List;

public class Expression implements ScriptFunction {
    private final List<String> parameters;
    private final Node body;

    public Expression(List<String> parameters, Node body) {
        this.parameters = new ArrayList<>(parameters);
        this.body = body;
    }

    public final Value evaluate(Context3 runtime, Context2 scope, List<Object> args) {
        Context2 local = new Context2(scope);
        local.addNames(parameters);
        for (int i = 0; i < parameters.size(); i++) {
            local.assign(parameters.get(i), i < args.size() ? args.get(i) : null);
        }
        return body.evaluate(local, runtime);
    }

    @Override
    public final Value invoke(Scope scope, ExecutionContext runtime, List<Object> args) {
        return evaluate((Context3) runtime, (Context2) scope, args);
    }

    @Override
    public String toString() {
        return "(" + String.join(", ", parameters) + ") => " + body;
    }
}
