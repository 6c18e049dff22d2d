/*
 * Runs one fixed step picked by an integer code, so one Runnable type can be posted for many jobs.
 * Each step works on static state shared with PlaybackEngine, CustomEffectStore or
 * NetworkFileCache. The steps are: telling every registered PlayerListener that playback ended,
 * repeating a continuous seek, counting down the sleep timer, applying queued effect updates, or
 * releasing, cancelling or resetting the network cache while holding that cache's lock. Codes
 * outside 0 to 9 take the default branch.
 */
package app.audio2;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.cache.NetworkFileCache;
import app.customeffect.CustomEffectStore;
import app.favorites.FavoritesRepository;

public final class ActionRunnable implements Runnable {
    public final int action;

    public ActionRunnable(int i) {
        this.action = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                for (Map.Entry entry : (Set<Map.Entry>) (Set) PlaybackEngine.callbacks.entrySet()) {
                    ((PlayerListener) entry.getValue()).getClass();
                }
                return;
            case 1:
                for (Map.Entry entry2 : (Set<Map.Entry>) (Set) PlaybackEngine.callbacks.entrySet()) {
                    ((PlayerListener) entry2.getValue()).onEnded();
                }
                return;
            case 2:
                for (Map.Entry entry3 : (Set<Map.Entry>) (Set) PlaybackEngine.callbacks.entrySet()) {
                    ((PlayerListener) entry3.getValue()).getClass();
                }
                return;
            case 3:
                PlaybackEngine playbackEngine = PlaybackEngine.instance;
                // Direction follows the sign of seekOffset: 3.0 gives ContinuousSeekForward and
                // -3.0 gives ContinuousSeekBackward. 0.0 also counts as backward. The offset is
                // passed on unchanged.
                PlaybackEngine.seekBy(true, PlaybackEngine.seekOffset > 0.0d ? SeekMode.ContinuousSeekForward : SeekMode.ContinuousSeekBackward, PlaybackEngine.seekOffset);
                return;
            case 4:
                PlaybackEngine playbackEngine2 = PlaybackEngine.instance;
                // pendingRetries is decremented before the test. A count of 2 only posts state on
                // this run; the next run reaches 0, stops the sleep timer and pauses. The state is
                // posted in every case.
                if (--PlaybackEngine.pendingRetries <= 0) {
                    PlaybackEngine.stopSleepTimer(true);
                    PlaybackEngine.pause(false);
                }
                PlaybackEngine.postSleepTimerState();
                return;
            case 5:
                synchronized (CustomEffectStore.lock) {
                }
                return;
            case 6:
                // Applies each queued UpdateTask in list order on the thread running this step.
                for (UpdateTask task : (ArrayList<UpdateTask>) CustomEffectStore.pendingUpdates) {
                    task.apply();
                }
                return;
            case 7:
                // The try encloses the synchronized block, so a failure in releaseResources leaves
                // the lock before the trace is printed; case 9 has the same shape, while case 8
                // catches inside the lock.
                try {
                    synchronized (NetworkFileCache.lock) {
                        NetworkFileCache.releaseResources();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                synchronized (NetworkFileCache.lock) {
                    try {
                        NetworkFileCache.cancelStatus();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            case 9:
                try {
                    synchronized (NetworkFileCache.lock) {
                        NetworkFileCache.resetTimer(0L);
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                synchronized (FavoritesRepository.lock) {
                }
                return;
        }
    }
}
