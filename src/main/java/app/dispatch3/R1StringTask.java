/*
 * Runnable that carries one string: kind 0 passes it to r1_2.b, and any other kind reports it
 * through onError to every PlayerListener held in PlaybackEngine.callbacks.
 */
package app.dispatch3;

import app.audio2.PlaybackEngine;
import app.audio2.PlayerListener;

import com.inmobi.media.r1_2;

import java.util.Map;
import java.util.Set;

public final class R1StringTask implements Runnable {
    public final int kind;
    public final String text;

    public R1StringTask(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                r1_2.b(this.text);
                return;
            default:
                // Only the map's values are used; with an empty map nothing is reported, and the
                // map must not change during the loop.
                for (Map.Entry callback : PlaybackEngine.callbacks.entrySet()) {
                    ((PlayerListener) callback.getValue()).onError(this.text);
                }
                return;
        }
    }
}
