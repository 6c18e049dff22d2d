/*
 * Runnable that defers one call, chosen by an integer mode, to whichever thread runs it. Most
 * modes cast the stored target and argument and forward them to a single static method. Mode 26
 * forces a priority transport upload and then counts down a latch, mode 28 completes a
 * ResultHolder, and the default branch tells each callback of an AudioEffectManager that an effect
 * was removed.
 */
package app.dispatch3;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.WindowInsets;

import app.callbacks.StringCallback;
import app.channel.ResultHolder;
import app.audio2.AudioEffectManager;
import app.audio2.EffectType;
import app.bridge.EffectCallback;
import app.media.MediaTypes;
import app.sender.TransportSender;
import app.transport.Priority;
import app.transport.Transport;
import app.transport.runtime.TransportContext;
import app.transport.runtime.TransportImpl;
import app.transport.runtime.TransportRuntime;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.B1_2;
import com.inmobi.media.C8_2;
import com.inmobi.media.E0_2;
import com.inmobi.media.Mc;
import com.inmobi.media.N3_2;
import com.inmobi.media.Q0_2;
import com.inmobi.media.Q5_2;
import com.inmobi.media.Q7_2;
import com.inmobi.media.Ya;
import com.inmobi.media.a1_2;
import com.inmobi.media.ac;
import com.inmobi.media.b2_2;
import com.inmobi.media.b6_2;
import com.inmobi.media.d2_2;
import com.inmobi.media.d9;
import com.inmobi.media.f5_2;
import com.inmobi.media.g6_2;
import com.inmobi.media.h1_2;
import com.inmobi.media.h6_2;
import com.inmobi.media.h7_2;
import com.inmobi.media.i2_2;
import com.inmobi.media.k_2;
import com.inmobi.media.l6_2;
import com.inmobi.media.pa;
import com.inmobi.media.pb;
import com.inmobi.media.q8_2;
import com.inmobi.media.qa;
import com.inmobi.media.qb;
import com.inmobi.media.r1_2;
import com.inmobi.media.rc;
import com.inmobi.media.t8_2;
import com.inmobi.media.u2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

final public class DispatchTask implements Runnable {
    /**
     * Selects the callee in run; 0 to 28 are numbered cases and every other value reaches the
     * default branch.
     */
    public final int mode;
    /**
     * Both objects are stored as Object and cast only in run, so their runtime types must match
     * what the chosen mode expects.
     */
    public final Object target;
    public final Object argument;
    /**
     * Nothing is validated here; a mode paired with objects of the wrong types fails with
     * ClassCastException only when run executes.
     */
    public DispatchTask(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }
    @Override public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (mode) {
            case 0: Mc.a((Mc) target, (B1_2) argument); return;
            case 1: Mc.a((Mc) target, (byte[]) argument); return;
            case 2: Mc.a((Mc) target, (AdMetaInfo) argument); return;
            case 3: Mc.a((Mc) target, (rc) argument); return;
            case 4: N3_2.a((Map) target, (Context) argument); return;
            case 5: N3_2.b((WindowInsets) target, (Context) argument); return;
            case 6: N3_2.a((Integer) target, (Context) argument); return;
            case 7: Q0_2.a((Q0_2) target, (rc) argument); return;
            case 8: Q0_2.a((Q0_2) target, (JSONObject) argument); return;
            // Here the Context is the target and the instance the argument, the reverse of cases 4
            // to 6; case 18 uses the same order.
            case 9: Q0_2.a((Context) target, (Q0_2) argument); return;
            case 10: Q5_2.a((Q5_2) target, (E0_2) argument); return;
            // The target is passed uncast, so any object is accepted in that slot for this mode.
            case 11: Q7_2.a(target, (Q7_2) argument); return;
            case 12: Ya.a((Ya) target, (String) argument); return;
            case 13: a1_2.a((a1_2) target, (ApplicationExitInfo) argument); return;
            case 14: ac.a((Intent) target, (Context) argument); return;
            case 15: b6_2.a((b6_2) target, (C8_2) argument); return;
            case 16: d9.a((q8_2) target, (t8_2) argument); return;
            case 17: g6_2.a((g6_2) target, (d2_2) argument); return;
            case 18: h1_2.a((Context) target, (h1_2) argument); return;
            case 19: h7_2.a((b2_2) target, (h7_2) argument); return;
            case 20: l6_2.a((Map) target, (h6_2) argument); return;
            case 21: pb.a((pb) target, (qb) argument); return;
            case 22: qa.a((StringCallback) target, (pa) argument); return;
            case 23: r1_2.b((k_2) target, (String) argument); return;
            case 24: u2_2.a((i2_2) target, (f5_2) argument); return;
            case 25: InMobiSdk.c((SdkInitializationListener) target, (String) argument); return;
            // The argument must be a CountDownLatch; a waiting thread is released after the upload
            // succeeds, throws an Exception, or is skipped for a transport that is not a
            // TransportImpl.
            case 26:
                TransportSender sender = (TransportSender) target;
                // This dereferences the sender outside the try, so a null target throws before the
                // latch is counted down.
                sender.getClass();
                try {
                    Transport transport = sender.transport;
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof TransportImpl) {
                        // Only TransportImpl exposes a transportContext; it is re-derived with
                        // Priority.HIGHEST before being handed to the runtime's uploader.
                        TransportContext event = ((TransportImpl) transport).transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.upload(event, 1);
                    } else {
                        String tag = MediaTypes.logTag("ForcedSender");
                        // 5 is Log.WARN, so the message is formatted and logged only when this tag
                        // allows warnings.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (Exception e) {
                    // sending is best-effort; the latch is released either way
                }
                ((CountDownLatch) argument).countDown();
                return;
            case 27: LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) argument); return;
            // Completes the holder's result with the argument as the success value.
            case 28: ((ResultHolder) target).result.success(argument); return;
            default:
                // Calls onEffectRemoved on each registered callback in list order, passing the
                // argument cast to EffectType.
                for (EffectCallback callback : (ArrayList<EffectCallback>) ((AudioEffectManager) target).callbacks)
                    callback.onEffectRemoved((EffectType) argument);
                return;
        }
    }
    // always dispatches to the effect callbacks; the variant argument is ignored
    public DispatchTask(AudioEffectManager target, EffectType argument, int variant) {
        // 29 lies past the last numbered case, 28, which is why run falls through to the default
        // branch.
        this.mode = 29;
        this.target = target;
        this.argument = argument;
    }
}
