/*
 * Applies the stored rate through PlaybackEngine.settings.setPlaybackSpeed unchanged and returns
 * an i_2 built from 1.
 */
package app.audio2;

import java.util.concurrent.Callable;

public final class SetRateCallable implements Callable {
    public final float $rate;

    public SetRateCallable(float f) {
        this.$rate = f;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PlaybackEngine.settings.setPlaybackSpeed(this.$rate);
        return new androidx.media2.common.i_2(1);
    }
}
