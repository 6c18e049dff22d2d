/*
 * Runnable whose mode picks one of three ways to deliver the updating flag: mode 0 sends it to
 * Flutter through each registered listener's plugin, mode 1 passes it to Sc.b, and any other mode
 * calls onSleepTimerEnded on every PlaybackEngine callback.
 */
package app.library;

import com.inmobi.media.Sc;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.audio2.PlaybackEngine;
import app.audio2.PlayerListener;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class NotifyUpdatingRunnable implements Runnable {
    public final int mode;
    public final boolean updating;

    /**
     * Arguments come flag first, then mode, the reverse of the field order.
     */
    public NotifyUpdatingRunnable(boolean z, int i) {
        this.mode = i;
        this.updating = z;
    }

    @Override
    public final void run() {
        int i = this.mode;
        boolean z = this.updating;
        switch (i) {
            case 0:
                for (PluginListener listener : (ArrayList<PluginListener>) LibraryManager.listeners) {
                    MusicPlugin musicPlugin = listener.plugin;
                    Map event = MapsKt.mapOf(new Pair("isUpdating", Boolean.valueOf(z)));
                    EventChannel.EventSink eventSink = musicPlugin.eventSink;
                    // Plugins with no active listener have a null sink and are skipped.
                    if (eventSink != null) {
                        eventSink.success(event);
                    }
                }
                return;
            case 1:
                Sc.b(z);
                return;
            default:
                for (Map.Entry key : PlaybackEngine.callbacks.entrySet()) {
                    ((PlayerListener) key.getValue()).onSleepTimerEnded(z);
                }
                return;
        }
    }
}
