/*
 * Notifies every PlayerListener in PlaybackEngine.callbacks of a sleep timer change. The
 * constructor takes enabled first, but the callback receives indexA, indexB and enabled as start,
 * remaining and isRunning.
 */
package app.audio2;

import java.util.Map;
import java.util.Set;

public final class EnabledIndexRunnable implements Runnable {
    public final boolean enabled;
    public final int indexA;
    public final int indexB;

    public EnabledIndexRunnable(boolean enabled, int indexA, int indexB) {
        this.enabled = enabled;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (Map.Entry entry : (Set<Map.Entry>) (Set) PlaybackEngine.callbacks.entrySet()) {
            ((PlayerListener) entry.getValue()).onSleepTimerChanged(this.indexA, this.indexB, this.enabled);
        }
    }
}
