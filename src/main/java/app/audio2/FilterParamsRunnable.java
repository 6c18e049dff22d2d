/*
 * Broadcasts a position change to every PlayerListener in PlaybackEngine.callbacks. The fields map
 * in order to byUser, source, position, length and downloadProgress. So amount is the position,
 * from is the length and to is the download progress.
 */
package app.audio2;

import java.util.Map;
import java.util.Set;

public final class FilterParamsRunnable implements Runnable {
    public final boolean flag;
    public final SeekMode mode;
    public final double amount;
    public final double from;
    public final double to;

    public FilterParamsRunnable(boolean flag, SeekMode seekMode, double amount, double from, double to) {
        this.flag = flag;
        this.mode = seekMode;
        this.amount = amount;
        this.from = from;
        this.to = to;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (Map.Entry entry : (Set<Map.Entry>) (Set) PlaybackEngine.callbacks.entrySet()) {
            ((PlayerListener) entry.getValue()).onPositionChanged(this.flag, this.mode, this.amount, this.from, this.to);
        }
    }
}
