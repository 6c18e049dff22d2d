/*
 * Deletes one custom effect row by id, then answers a method-channel call. When CustomEffectStore
 * has a database, effectId is bound to the DAO's shared delete statement, which runs inside a Room
 * transaction, and the store's cache is reloaded afterwards. The reply is a null reply of kind 8,
 * posted to the host's handler. It is posted even when the database is null. If the delete throws,
 * the exception leaves the coroutine before the reply is posted.
 */
package app.audio2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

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

public final class DeleteEffectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int effectId;
    public final MethodCallHandler host;
    public final MethodChannel.Result result;

    public DeleteEffectCoroutine(int i, MethodCallHandler methodCallHandler, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.effectId = i;
        this.host = methodCallHandler;
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MethodCallHandler methodCallHandler = this.host;
        return new DeleteEffectCoroutine(this.effectId, methodCallHandler, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteEffectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CustomEffectDatabase customEffectDatabase = CustomEffectStore.database;
        if (customEffectDatabase != null) {
            EffectDao effectDao = customEffectDatabase.effectDao();
            if (effectDao != null) {
                RoomDatabase roomDatabase = effectDao.database;
                // Room requires that no suspending transaction is active on this thread before a
                // blocking transaction begins here.
                roomDatabase.assertNotSuspendingTransaction();
                SharedSQLiteStatement deleteStatement = effectDao.deleteEffectStatement;
                // The shared statement is borrowed from the DAO and must go back through release
                // in the outer finally, or later users of the statement cannot reuse it. The id
                // fills placeholder 1.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindLong(1, this.effectId);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Marking success before endTransaction makes endTransaction commit. If
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the change back.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
            }
            // Runs whenever the database exists, including when effectDao is null and nothing was
            // deleted.
            CustomEffectStore.reloadCache();
        }
        this.host.handler.post(new NullReplyTask(8, this.result));
        return Unit.INSTANCE;
    }
}
