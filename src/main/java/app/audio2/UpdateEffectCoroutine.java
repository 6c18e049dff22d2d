/*
 * Stores a new int value for one custom effect through EffectDao.updateStrength inside a blocking
 * Room transaction. It then reloads CustomEffectStore's cache and posts a null reply of kind 14 to
 * the method-channel result on the host's handler. When the store has no database, the write and
 * the reload are skipped but the reply is still posted.
 */
package app.audio2;

import android.os.Handler;

import androidx.room.RoomDatabase;

import app.customeffect.CustomEffectStore;
import app.effect.EffectDao;
import app.library.NullReplyTask;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import me.tortalor.capricciolib.audio.customeffect.db.CustomEffectDatabase;

public final class UpdateEffectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int effectId;
    public final int strength;
    public final MethodCallHandler host;
    public final MethodChannel.Result result;

    public UpdateEffectCoroutine(int i, int i2, MethodCallHandler methodCallHandler, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.effectId = i;
        this.strength = i2;
        this.host = methodCallHandler;
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MethodCallHandler methodCallHandler = this.host;
        return new UpdateEffectCoroutine(this.effectId, this.strength, methodCallHandler, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateEffectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Handler handler = CustomEffectStore.handler;
        int i = this.effectId;
        int i2 = this.strength;
        CustomEffectDatabase customEffectDatabase = CustomEffectStore.database;
        if (customEffectDatabase != null) {
            EffectDao effectDao = customEffectDatabase.effectDao();
            if (effectDao != null) {
                RoomDatabase roomDatabase = effectDao.database;
                roomDatabase.beginTransaction();
                try {
                    // Success is marked only if this returns. If it throws, endTransaction rolls
                    // back and the exception leaves the coroutine, so the cache is not reloaded
                    // and no reply is posted.
                    EffectDao.updateStrength(effectDao, i, i2);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            // Runs whenever the database exists, even when effectDao was null and nothing was
            // written.
            CustomEffectStore.reloadCache();
        }
        // Posted last, so the caller is answered only after the cache reload.
        this.host.handler.post(new NullReplyTask(14, this.result));
        return Unit.INSTANCE;
    }
}
