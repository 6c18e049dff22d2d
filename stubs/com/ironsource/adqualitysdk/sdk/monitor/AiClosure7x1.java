// Stand-in for the Ad Quality SDK's worker-thread step recording that an activity was resumed.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.app.Activity;

final class AiClosure7x1 extends SafeTask {
    private final ActivityTracker tracker;
    private final Activity activity;

    AiClosure7x1(ActivityTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public void execute() {
        tracker.outer.addEvent("resumed", ActivityTracker.describeActivity(activity));
    }
}
