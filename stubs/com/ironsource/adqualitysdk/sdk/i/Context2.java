// Stand-in for the Ad Quality SDK's script scope as its event hooks use it: which activities an event concerns, and
// the publishing of an event to the script functions registered under its name.
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.monitor.Context3;
import com.ironsource.adqualitysdk.sdk.monitor.ScriptFunction;
import com.ironsource.adqualitysdk.sdk.monitor.Value;

import java.util.ArrayList;
import java.util.List;

public class Context2 extends com.ironsource.adqualitysdk.sdk.monitor.Context2 {
    public Context2(Context3 runtime) {
        super(runtime);
    }

    // No filter lets every activity through; otherwise the activity's class must be named in it.
    public static boolean isAllowed(Activity activity, List filters) {
        return filters == null || filters.isEmpty() || filters.contains(activity.getClass().getName());
    }

    // Runs the script function registered for the event (name, or name + ":after" for the later phase).
    public static void publishEvent(Context2 scope, String name, boolean before, boolean consumed, List<Object> args) {
        ScriptFunction handler = getHost(scope).getRegistry().lookup(before ? name : name + ":after");
        if (handler != null) {
            Value result = handler.invoke(scope, getHost(scope), new ArrayList<>(args));
            if (consumed && result != null) {
                result.setReturned(true);
            }
        }
    }

    public static Context3 getHost(Context2 scope) {
        return scope.getRuntime();
    }
}
