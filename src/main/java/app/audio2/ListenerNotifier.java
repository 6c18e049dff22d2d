/*
 * Runnable posted to an AudioEffectManager's handler. It passes the effect type, the id value and
 * the enabled flag to onEffectApplied on each registered callback, in list order. The callbacks
 * are of the app.bridge EffectCallback type, not the interface of the same name in this package.
 */
package app.audio2;

import app.bridge.EffectCallback;

import java.util.ArrayList;

public final class ListenerNotifier implements Runnable {
    public final AudioEffectManager effect;
    public final EffectType type;
    public final int value;
    public final boolean enabled;

    public ListenerNotifier(AudioEffectManager audioEffectManager, EffectType effectType, int i, boolean z) {
        this.effect = audioEffectManager;
        this.type = effectType;
        this.value = i;
        this.enabled = z;
    }

    @Override
    public final void run() {
        for (EffectCallback listener : (ArrayList<EffectCallback>) this.effect.callbacks) {
            listener.onEffectApplied(this.type, this.value, this.enabled);
        }
    }
}
