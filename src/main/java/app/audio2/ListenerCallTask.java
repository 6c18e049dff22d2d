/*
 * Runnable that delivers one int setting to every listener on a PlayerSettings, in list order.
 * kind picks the callback: 0 is the play/pause fade duration, 1 the buffer length, and any other
 * value the crossfade duration.
 */
package app.audio2;

import java.util.ArrayList;

public final class ListenerCallTask implements Runnable {
    public final int kind;
    public final PlayerSettings target;
    public final int value;

    /**
     * The second constructor argument is the value and the third is the kind. For example, new
     * ListenerCallTask(settings, 500, 1) reports a buffer length of 500.
     */
    public ListenerCallTask(PlayerSettings playerSettings, int i, int i2) {
        this.kind = i2;
        this.target = playerSettings;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PlayerSettings playerSettings = this.target;
        switch (i) {
            case 0:
                for (EffectCallback effectCallback : (ArrayList<EffectCallback>) playerSettings.listeners) {
                    effectCallback.onPlayPauseFadeDurationChanged(this.value);
                }
                return;
            case 1:
                for (EffectCallback effectCallback2 : (ArrayList<EffectCallback>) playerSettings.listeners) {
                    effectCallback2.onBufferLengthChanged(this.value);
                }
                return;
            default:
                for (EffectCallback effectCallback3 : (ArrayList<EffectCallback>) playerSettings.listeners) {
                    effectCallback3.onCrossfadeDurationChanged(this.value);
                }
                return;
        }
    }
}
