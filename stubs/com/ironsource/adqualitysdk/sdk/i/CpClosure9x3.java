// Stand-in for the Ad Quality SDK's worker-thread second phase of an activity lifecycle event.
package com.ironsource.adqualitysdk.sdk.i;

import java.util.List;

final class CpClosure9x3 extends SafeTask {
    private final CpClosure9 callbacks;
    private final String eventName;
    private final List<Object> args;

    CpClosure9x3(CpClosure9 callbacks, String eventName, List<Object> args) {
        this.callbacks = callbacks;
        this.eventName = eventName;
        this.args = args;
    }

    @Override
    public void execute() {
        CpClosure9.reportLater(callbacks, eventName, args);
    }
}
