/*
 * Writes three nullable strings into one custom effect's row through the DAO's shared update
 * statement. It then tells CustomEffectStore that the effect changed, using renamedKind, and
 * finally posts a null reply of kind 6 to the method-channel result on the host's handler. Without
 * a database the write and the notification are skipped, but the reply is still posted. The update
 * runs as a blocking Room transaction on the coroutine's thread.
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

public final class InsertEffectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int effectId;
    public final String name;
    public final String category;
    public final String details;
    public final MethodCallHandler host;
    public final MethodChannel.Result result;

    public InsertEffectCoroutine(int i, String str, String str2, String str3, MethodCallHandler methodCallHandler, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.effectId = i;
        this.name = str;
        this.category = str2;
        this.details = str3;
        this.host = methodCallHandler;
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MethodCallHandler methodCallHandler = this.host;
        return new InsertEffectCoroutine(this.effectId, this.name, this.category, this.details, methodCallHandler, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InsertEffectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CustomEffectDatabase customEffectDatabase = CustomEffectStore.database;
        if (customEffectDatabase != null) {
            EffectDao effectDao = customEffectDatabase.effectDao();
            int i = this.effectId;
            if (effectDao != null) {
                RoomDatabase roomDatabase = effectDao.database;
                // Room requires that no suspending transaction is active on this thread before the
                // blocking transaction below.
                roomDatabase.assertNotSuspendingTransaction();
                SharedSQLiteStatement updateStatement = effectDao.updateEffectStatement;
                // The borrowed statement must be returned through release in the outer finally,
                // whatever happens while binding or executing.
                SupportSQLiteStatement statement = updateStatement.acquire();
                String str = this.name;
                // bindString rejects null, so a null string goes through bindNull and the column
                // is set to SQL NULL. Slots are positional: name is 1, category 2, details 3.
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = this.category;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = this.details;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                // The id is bound last, as placeholder 4, so the placeholder order of the
                // statement must keep it there.
                statement.bindLong(4, i);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Success is marked only after the update returns. If it throws,
                        // endTransaction rolls back and the exception leaves the coroutine, so
                        // neither the notification nor the reply happens.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    updateStatement.release(statement);
                }
            }
            // Runs whenever the database exists, even when effectDao was null and no row was
            // written.
            CustomEffectStore.notifyEffectChanged(i, CustomEffectStore.renamedKind);
        }
        // Posted after the write and notification, so the caller is answered only once the change
        // is committed or skipped.
        this.host.handler.post(new NullReplyTask(6, this.result));
        return Unit.INSTANCE;
    }
}
