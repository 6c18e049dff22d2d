/*
 * Coroutine body that reorders entries between fromIndex and toIndex through the playlist DAO's
 * reorder, without naming a playlist, and then answers the pending Flutter call with an empty
 * success. The reorder runs in a Room transaction on the coroutine's thread, and the reply is
 * posted to the channel's main-thread handler as SuccessReply variant 3.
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

public final class PlaylistReorderTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $fromIndex;
    public final MethodChannel.Result $result;
    public final int $toIndex;
    public final FileFlutterChannel this$0;

    public PlaylistReorderTask(int i, int i2, FileFlutterChannel fileFlutterChannel, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$fromIndex = i;
        this.$toIndex = i2;
        this.this$0 = fileFlutterChannel;
        this.$result = result;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Creates a fresh copy for the given continuation and runs its body at once with Unit.
        return ((PlaylistReorderTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistReorderTask(this.$fromIndex, this.$toIndex, this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PlaylistDatabase playlistDatabase = PlaylistRepository.database;
        int fromIndex = this.$fromIndex;
        int toIndex = this.$toIndex;
        PlaylistDatabase playlistDatabase2 = PlaylistRepository.database;
        // A missing database or DAO skips the reorder, while the reply is still posted.
        if (playlistDatabase2 != null) {
            PlaylistDao playlistDao = playlistDatabase2.playlistDao();
            if (playlistDao != null) {
                RoomDatabase roomDatabase = playlistDao.database;
                roomDatabase.beginTransaction();
                try {
                    PlaylistDao.reorder(playlistDao, fromIndex, toIndex);
                    // The commit happens only if reorder returns; if it throws, endTransaction
                    // rolls back and the exception escapes this method before the reply is posted.
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
        this.this$0.mainHandler.post(new SuccessReply(3, this.$result));
        return Unit.INSTANCE;
    }
}
