/*
 * Runnable that reports one double. kind picks the callback: 0 speed, 1 balance, 2 pitch and 3 DSP
 * default volume, each sent to every PlayerSettings listener. For those kinds target must be a
 * PlayerSettings. Any other kind treats target as a ReplyHolder whose value is the session object,
 * and a wrong type fails with ClassCastException.
 */
package app.audio2;

import app.reply.ReplyHolder;
import app.playback.LongBitSet;

import java.util.ArrayList;

public final class ListenerDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final double amount;

    public ListenerDispatchTask(int i, double d, Object obj) {
        this.kind = i;
        this.target = obj;
        this.amount = d;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                for (EffectCallback effectCallback : (ArrayList<EffectCallback>) ((PlayerSettings) obj).listeners) {
                    effectCallback.onPlaybackSpeedChanged(this.amount);
                }
                return;
            case 1:
                for (EffectCallback effectCallback2 : (ArrayList<EffectCallback>) ((PlayerSettings) obj).listeners) {
                    effectCallback2.onBalanceChanged(this.amount);
                }
                return;
            case 2:
                for (EffectCallback effectCallback3 : (ArrayList<EffectCallback>) ((PlayerSettings) obj).listeners) {
                    effectCallback3.onPlaybackPitchChanged(this.amount);
                }
                return;
            case 3:
                for (EffectCallback effectCallback4 : (ArrayList<EffectCallback>) ((PlayerSettings) obj).listeners) {
                    effectCallback4.onDspDefaultVolumeChanged(this.amount);
                }
                return;
            default:
                androidx.media2.session.O_2 session = (androidx.media2.session.O_2) ((ReplyHolder) obj).value;
                SessionPlayerImpl sortDirection = SessionPlayerImpl.instance;
                // Multiplies by 1000 and truncates toward zero through the long cast: 2.5 gives
                // 2500, 0.0017 gives 1.
                long j = (long) (this.amount * 1000);
                // Throws NullPointerException here when the holder's value is null, before
                // anything is sent.
                session.getClass();
                // Passes SessionPlayerImpl.instance and a LongBitSet built from that instance, the
                // scaled value and 4.
                session.b(sortDirection, new LongBitSet(sortDirection, j, 4));
                return;
        }
    }
}
