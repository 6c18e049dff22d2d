/*
 * Seeks PlaybackEngine to an absolute position given in milliseconds, converted to seconds (2500
 * ms becomes 2.5), using SeekToPosition with both flags true. It returns an i_2 built from 1.
 */
package app.audio2;

import java.util.concurrent.Callable;

public final class SeekCallable implements Callable {
    public final long $positionMs;

    public SeekCallable(long j) {
        this.$positionMs = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PlaybackEngine playbackEngine = PlaybackEngine.instance;
        double dLongValue = this.$positionMs / 1000.0d;
        PlaybackEngine.seekTo(true, SeekMode.SeekToPosition, dLongValue, true);
        return new androidx.media2.common.i_2(1);
    }
}
