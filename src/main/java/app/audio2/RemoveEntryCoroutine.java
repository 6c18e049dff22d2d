/*
 * Removes the entry at a given index from one custom effect's stored JSON list and writes the list
 * back. It then notifies CustomEffectStore with entryRemovedKind and posts a null reply of kind 9.
 * The read and the write share one Room transaction, so they commit together. Without a database
 * the edit and the notification are skipped, but the reply is still posted.
 */
package app.audio2;

import android.os.Handler;

import androidx.room.RoomDatabase;

import app.customeffect.CustomEffectStore;
import app.effect.EffectDao;
import json.JsonCodec;
import app.library.NullReplyTask;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import me.tortalor.capricciolib.audio.customeffect.db.CustomEffectDatabase;

public final class RemoveEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int effectId;
    public final int index;
    public final MethodCallHandler host;
    public final MethodChannel.Result result;

    public RemoveEntryCoroutine(int i, int i2, MethodCallHandler methodCallHandler, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.effectId = i;
        this.index = i2;
        this.host = methodCallHandler;
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MethodCallHandler methodCallHandler = this.host;
        return new RemoveEntryCoroutine(this.effectId, this.index, methodCallHandler, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveEntryCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Handler handler = CustomEffectStore.handler;
        int i = this.index;
        CustomEffectDatabase customEffectDatabase = CustomEffectStore.database;
        if (customEffectDatabase != null) {
            EffectDao effectDao = customEffectDatabase.effectDao();
            int i2 = this.effectId;
            if (effectDao != null) {
                RoomDatabase roomDatabase = effectDao.database;
                roomDatabase.beginTransaction();
                try {
                    try {
                        // A null result means there is no stored JSON for this id, and the row is
                        // left untouched.
                        String effectJson = effectDao.getEffectJson(i2);
                        if (effectJson != null) {
                            // Input that does not decode to a list throws ClassCastException here,
                            // and the catch below swallows it.
                            ArrayList arrayList = (ArrayList) JsonCodec.parser.decode(effectJson);
                            if (arrayList != null) {
                                // i is an int, so this removes by position, not by value. An index
                                // past the end, such as 3 on a three-element list, throws
                                // IndexOutOfBoundsException, which is swallowed, and nothing is
                                // saved.
                                arrayList.remove(i);
                                effectDao.saveEffectJson(i2, JsonCodec.encode(arrayList, true));
                            }
                        }
                    } catch (Exception unused) {
                    }
                    // Success is marked even after a swallowed failure. The transaction commits
                    // whatever ran, and the notification and reply still follow.
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            // Runs whenever the database exists, including when effectDao is null or the edit did
            // nothing.
            CustomEffectStore.notifyEffectChanged(i2, CustomEffectStore.entryRemovedKind);
        }
        this.host.handler.post(new NullReplyTask(9, this.result));
        return Unit.INSTANCE;
    }
}
