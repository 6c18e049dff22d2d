/*
 * Runnable that fans one action out to every listener on a PlayerSettings. With kind 0 it calls
 * onReset on each listener in list order.
 */
package app.audio2;

import java.util.ArrayList;

public final class ListenerActionTask implements Runnable {
    public final int kind;
    public final PlayerSettings target;

    public ListenerActionTask(PlayerSettings playerSettings, boolean z, int i) {
        this.kind = i;
        this.target = playerSettings;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PlayerSettings playerSettings = this.target;
        switch (i) {
            case 0:
                // The loop walks the live ArrayList, so listeners must not be added or removed
                // during onReset; the iterator would throw ConcurrentModificationException.
                for (EffectCallback effectCallback : (ArrayList<EffectCallback>) playerSettings.listeners) {
                    effectCallback.onReset();
                }
                return;
            default:
                for (EffectCallback effectCallback2 : (ArrayList<EffectCallback>) playerSettings.listeners) {
                    effectCallback2.getClass();
                }
                return;
        }
    }
}
