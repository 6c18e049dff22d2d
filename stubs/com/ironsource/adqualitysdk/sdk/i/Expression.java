// Stand-in for the Ad Quality SDK's script lambda as its event hooks call it.
package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.monitor.Context3;
import com.ironsource.adqualitysdk.sdk.monitor.Node;

import java.util.List;

public class Expression extends com.ironsource.adqualitysdk.sdk.monitor.Expression {
    public Expression(List<String> parameters, Node body) {
        super(parameters, body);
    }

    public final Result evaluate(Context3 host, Context2 scope, List<Object> args) {
        return new Result(super.evaluate(host, scope, args).getValue());
    }

    public static final class Result {
        private final Object result;

        Result(Object result) {
            this.result = result;
        }

        public Object getResult() {
            return result;
        }
    }
}
