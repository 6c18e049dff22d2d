// Stand-in for the Ad Quality SDK's worker-thread second phase of a foreground/background event.
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;

import java.util.Collections;

final class CpClosure5x3 extends SafeTask {
    private final CpClosure5 callback;
    private final String eventName;
    private final Activity activity;

    CpClosure5x3(CpClosure5 callback, String eventName, Activity activity) {
        this.callback = callback;
        this.eventName = eventName;
        this.activity = activity;
    }

    @Override
    public void execute() {
        Context2.publishEvent(callback.owner, eventName, false, false, Collections.singletonList(activity));
    }
}
