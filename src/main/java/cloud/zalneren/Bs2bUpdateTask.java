package cloud.zalneren;

import java.util.ArrayList;

import app.audio2.EffectCallback;
import app.audio2.PlayerSettings;

// Posted by the player settings when the BS2B crossfeed setting (on/off, profile) changes: tells the settings'
// listeners (kind 9).
public final class Bs2bUpdateTask implements Runnable {
    public final PlayerSettings settings;
    public final boolean enabled;
    public final String profile;
    public final int kind;

    public Bs2bUpdateTask(PlayerSettings playerSettings, boolean z, String str, int i) {
        this.settings = playerSettings;
        this.enabled = z;
        this.profile = str;
        this.kind = i;
    }

    @Override
    public final void run() {
        for (EffectCallback callback : (ArrayList<EffectCallback>) this.settings.listeners) {
            callback.onCrossfeedChanged(this.profile, this.enabled);
        }
    }
}
