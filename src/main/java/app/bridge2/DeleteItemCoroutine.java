/*
 * Deletes one playlist row by id on a coroutine and then answers the pending Flutter call. invoke
 * builds a fresh instance with the same id, plugin and result and runs its body straight through,
 * since the body never suspends. The delete runs inside a Room transaction on the shared
 * PlaylistRepository database, and the reply is posted to the plugin's main-thread handler
 * afterwards.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

import me.tortalor.capricciolib.playlist.db.PlaylistDatabase;

import app.library.NullReplyTask;
import app.playlist.PlaylistRepository;

import kotlinx.coroutines.CoroutineScope;
import collect.MapUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.db.PlaylistDao;
import androidx.room.RoomDatabase;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class DeleteItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int id;
    public final FileFlutterChannel plugin;
    public final MethodChannel.Result result;

    @Override
    public final Object invoke(Object scope, Object completion) {
        DeleteItemCoroutine deletion = (DeleteItemCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        deletion.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return (Continuation) (new DeleteItemCoroutine(this.id, this.plugin, this.result, completion));
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);
        int id = this.id;
        PlaylistDatabase database = PlaylistRepository.database;
        if (database != null) {
            PlaylistDao dao = database.playlistDao();

            if (dao != null) {
                RoomDatabase db = dao.db;
                // Room commits in endTransaction only if setTransactionSuccessful was reached; if
                // deleteById throws, the change is rolled back and the exception leaves
                // invokeSuspend, so no reply is posted.
                db.beginTransaction();

                try {
                    PlaylistDao.deleteById(dao, id);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }

        // Also reached when the database or DAO is null, so the caller still gets a reply even
        // though nothing was deleted.
        this.plugin.mainHandler.post((Runnable) (new NullReplyTask(27, this.result)));
        return Unit.INSTANCE;
    }

    public DeleteItemCoroutine(int id, FileFlutterChannel plugin, MethodChannel.Result result, Continuation completion) {
        super(2, completion);
        this.id = id;
        this.plugin = plugin;
        this.result = result;
    }
}
