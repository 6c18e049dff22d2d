/*
 * Jumps PlaybackEngine to the stored playlist index through skipToIndex with false and null, then
 * returns an i_2 built from 1.
 */
package app.audio2;

import java.util.concurrent.Callable;

public final class SetIndexCallable implements Callable {
    public final int $index;

    public SetIndexCallable(int i) {
        this.$index = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PlaybackEngine playbackEngine = PlaybackEngine.instance;
        PlaybackEngine.skipToIndex(this.$index, false, null);
        return new androidx.media2.common.i_2(1);
    }
}
