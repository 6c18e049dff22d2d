package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

import me.tortalor.capricciolib.playlist.db.PlaylistDatabase;

import app.library.NullReplyTask;
import app.playlist.PlaylistRepository;

import async.TaskScope;
import collect.MapUtils;
import continuation.CoroutineContinuation;
import coroutine.SuspendLambda;
import dao.PlaylistDao;
import database.CacheRoomDatabase;
import intrinsic.SuspendMarker;
import runtime.ResultHolder;

public final class DeleteItemCoroutine extends SuspendLambda implements Function2 {

    public final int id;
    public final PluginHost plugin;
    public final MethodChannel.Result result;

    @Override
    public final Object invoke(Object scope, Object completion) {
        DeleteItemCoroutine deletion = (DeleteItemCoroutine) this.create((TaskScope) scope, (CoroutineContinuation) completion);
        ResultHolder unit = ResultHolder.INSTANCE;
        deletion.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final CoroutineContinuation create(Object scope, CoroutineContinuation completion) {
        return (CoroutineContinuation) (new DeleteItemCoroutine(this.id, this.plugin, this.result, completion));
    }

    @Override
    public final Object invokeSuspend(Object object) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);
        int id = this.id;
        PlaylistDatabase database = PlaylistRepository.database;
        if (database != null) {
            PlaylistDao dao = database.playlistDao();

            if (dao != null) {
                CacheRoomDatabase db = dao.db;
                db.beginTransaction();

                try {
                    PlaylistDao.deleteById(dao, id);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }

        this.plugin.mainHandler.post((Runnable) (new NullReplyTask(27, this.result)));
        return ResultHolder.INSTANCE;
    }

    public DeleteItemCoroutine(int id, PluginHost plugin, MethodChannel.Result result, CoroutineContinuation completion) {
        super(2, completion);
        this.id = id;
        this.plugin = plugin;
        this.result = result;
    }
}
