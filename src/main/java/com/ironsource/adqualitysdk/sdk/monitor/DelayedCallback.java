/*
 * Debounces monitor updates: each callback replaces any pending run with one DelayedTask, run at
 * once when shouldRunImmediately holds or retry is set.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

final class DelayedCallback implements ChangeTracker.Listener {
    final SdkMonitor outer;
    private boolean retry;

    public DelayedCallback(SdkMonitor monitor, boolean z) {
        outer = monitor;
        retry = z;
    }

    @Override
    public final void onDelayElapsed(int size) {
        // A null token removes every pending callback and message on the handler.
        SdkMonitor.getHandler(outer).removeCallbacksAndMessages(null);
        SdkMonitor.getHandler(outer).postDelayed(new DelayedTask(this), SdkMonitor.shouldRunImmediately(outer, size) || retry ? 0L : SdkMonitor.getDelayMillis(outer));
    }
}
