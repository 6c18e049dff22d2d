/*
 * Coroutine body that moves an item of one playlist from fromIndex to toIndex through the playlist
 * DAO and then answers the pending Flutter call with an empty success. The database work runs in a
 * Room transaction on the coroutine's thread, and the reply is posted to the channel's main-thread
 * handler as SuccessReply variant 4.
 */
package app.bridge2;

import androidx.room.RoomDatabase;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import me.tortalor.capricciolib.playlist.db.PlaylistDatabase;

import app.db.PlaylistDao;
import app.playlist.PlaylistRepository;

public final class PlaylistMoveTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $fromIndex;
    public final int $playlistId;
    public final MethodChannel.Result $result;
    public final int $toIndex;
    public final FileFlutterChannel this$0;

    public PlaylistMoveTask(int i, int i2, int i3, FileFlutterChannel fileFlutterChannel, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$playlistId = i;
        this.$fromIndex = i2;
        this.$toIndex = i3;
        this.this$0 = fileFlutterChannel;
        this.$result = result;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Creates a fresh copy for the given continuation and runs its body right away with Unit.
        return ((PlaylistMoveTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistMoveTask(this.$playlistId, this.$fromIndex, this.$toIndex, this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PlaylistDatabase playlistDatabase = PlaylistRepository.database;
        int playlistId = this.$playlistId;
        int fromIndex = this.$fromIndex;
        int toIndex = this.$toIndex;
        PlaylistDatabase playlistDatabase2 = PlaylistRepository.database;
        // When the database or DAO is unavailable nothing moves, but the reply below is still
        // sent.
        if (playlistDatabase2 != null) {
            PlaylistDao playlistDao = playlistDatabase2.playlistDao();
            if (playlistDao != null) {
                RoomDatabase roomDatabase = playlistDao.database;
                roomDatabase.beginTransaction();
                try {
                    PlaylistDao.move(playlistDao, playlistId, fromIndex, toIndex);
                    // A commit needs this mark before endTransaction; an exception from move skips
                    // it, so the finally block rolls the transaction back.
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
        // No catch surrounds the transaction, so if move throws, the exception leaves this method
        // and this reply is never posted.
        this.this$0.mainHandler.post(new SuccessReply(4, this.$result));
        return Unit.INSTANCE;
    }
}
