/*
 * Coroutine body that moves one favorite from fromIndex to toIndex in the favorites database and
 * then answers the pending Flutter method call. The move runs inside a Room transaction on
 * whatever thread runs the coroutine, while the reply is posted to the channel's main-thread
 * handler as a SuccessReply. The success path and the failure path answer with the same empty
 * success.
 */
package app.bridge2;

import android.os.Handler;

import androidx.room.RoomDatabase;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import me.tortalor.capricciolib.file.favorite.db.FavoriteDatabase;

import app.db.migrations.FavoriteDao;
import app.favorites.FavoritesRepository;

public final class FavoriteReorderTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $fromIndex;
    public final MethodChannel.Result $result;
    public final int $toIndex;
    public final FileFlutterChannel this$0;

    public FavoriteReorderTask(int i, int i2, FileFlutterChannel fileFlutterChannel, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$fromIndex = i;
        this.$toIndex = i2;
        this.this$0 = fileFlutterChannel;
        this.$result = result;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a fresh copy bound to the given continuation and runs its body at once, with Unit
        // as the resume value.
        return ((FavoriteReorderTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FavoriteReorderTask(this.$fromIndex, this.$toIndex, this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MethodChannel.Result result = this.$result;
        FileFlutterChannel fileFlutterChannel = this.this$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        try {
            Handler handler = FavoritesRepository.handler;
            int fromIndex = this.$fromIndex;
            int toIndex = this.$toIndex;
            FavoriteDatabase favoriteDatabase = FavoritesRepository.database;
            // With no database or no DAO the move is skipped, yet the success reply below is still
            // posted.
            if (favoriteDatabase != null) {
                FavoriteDao favoriteDao = favoriteDatabase.favoriteDao();
                if (favoriteDao != null) {
                    RoomDatabase roomDatabase = (RoomDatabase) favoriteDao.database;
                    roomDatabase.beginTransaction();
                    try {
                        FavoriteDao.moveFavorite(favoriteDao, fromIndex, toIndex);
                        // Marking success before endTransaction commits the move; if moveFavorite
                        // throws, endTransaction in the finally block rolls it back and the
                        // exception reaches the catch below.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                }
            }
            // A MethodChannel.Result has to be answered on the platform main thread, so the reply
            // is posted rather than called directly.
            fileFlutterChannel.mainHandler.post(new SuccessReply(1, result));
        } catch (Exception e) {
            e.printStackTrace();
            fileFlutterChannel.mainHandler.post(new SuccessReply(2, result));
        }
        return Unit.INSTANCE;
    }
}
