// Stand-in for the Ad Quality SDK's worker-thread step recording that an activity was paused.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.app.Activity;

final class AiClosure7x4 extends SafeTask {
    private final ActivityTracker tracker;
    private final Activity activity;

    AiClosure7x4(ActivityTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public void execute() {
        tracker.outer.addEvent("paused", ActivityTracker.describeActivity(activity));
    }
}
