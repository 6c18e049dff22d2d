/*
 * Recomputes an AudioEffectManager's effect data from its current effect source and id, then
 * queues listener work on the manager's main handler. When enabled is true, a ListenerNotifier
 * carrying the notify flag is posted first, and a DispatchTask is posted after it. Both tasks take
 * the source and id as they stand at post time. Any exception from the lookup or from posting is
 * swallowed, so the caller never sees a failure from this body.
 */
package app.audio2;

import android.os.Handler;

import app.dispatch3.DispatchTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ApplyEffectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioEffectManager owner;
    public final boolean enabled;
    public final boolean notify;

    public ApplyEffectCoroutine(AudioEffectManager audioEffectManager, boolean z, boolean z2, Continuation continuation) {
        super(2, continuation);
        this.owner = audioEffectManager;
        this.enabled = z;
        this.notify = z2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AudioEffectManager audioEffectManager = this.owner;
        boolean z = this.enabled;
        boolean z2 = this.notify;
        return new ApplyEffectCoroutine(audioEffectManager, z, z2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs its body with Unit as
        // the resumed value. The scope argument is cast but not kept.
        return ((ApplyEffectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AudioEffectManager audioEffectManager = this.owner;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // effectData is replaced before anything is posted, so the tasks run with the new
            // data. If getEffectData throws, nothing is posted at all.
            audioEffectManager.effectData = audioEffectManager.getEffectData(audioEffectManager.effectSource, audioEffectManager.effectId);
            boolean z = this.enabled;
            Handler handler = audioEffectManager.mainHandler;
            try {
                // The notifier is posted before the dispatch task, so on the handler queue
                // listeners learn of the applied effect before the dispatch runs.
                if (z) {
                    boolean z2 = this.notify;
                    EffectType effectType = audioEffectManager.effectSource;
                    handler.post(new ListenerNotifier(audioEffectManager, effectType, audioEffectManager.effectId, z2));
                }
                EffectType effectType2 = audioEffectManager.effectSource;
                handler.post(new DispatchTask(audioEffectManager, effectType2, audioEffectManager.effectId));
            } catch (Exception unused) {
            }
        } catch (Exception unused2) {
        }
        return Unit.INSTANCE;
    }
}
