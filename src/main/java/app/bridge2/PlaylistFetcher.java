/*
 * Fetches the items of the playlist chosen by $playlistId from PlaylistRepository and returns them
 * to Flutter through a ListReplyTask posted to the channel's mainHandler. As in the other
 * coroutine lambdas here, invoke makes a fresh instance through create and runs invokeSuspend
 * directly. That body never suspends, so the lookup runs on whatever thread executes the
 * coroutine, and only the reply is handed to the handler.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.library.ListReplyTask;
import app.playlist.PlaylistRepository;

import me.tortalor.capricciolib.playlist.db.PlaylistDatabase;

public final class PlaylistFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $playlistId;
    public final FileFlutterChannel this$0;
    public final MethodChannel.Result $result;

    public PlaylistFetcher(int i, FileFlutterChannel fileFlutterChannel, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$playlistId = i;
        this.this$0 = fileFlutterChannel;
        this.$result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileFlutterChannel channel = this.this$0;
        MethodChannel.Result result = this.$result;
        return new PlaylistFetcher(this.$playlistId, channel, result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // The copy carries the same playlist id, channel and result; Unit is only the resume
        // value.
        PlaylistFetcher fetcher = (PlaylistFetcher) create((CoroutineScope) obj, (Continuation) obj1);
        Unit unit = Unit.INSTANCE;
        fetcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PlaylistDatabase database = PlaylistRepository.database;
        // The list from the repository is passed on unchanged.
        ArrayList list = PlaylistRepository.getPlaylistItems(this.$playlistId);
        this.this$0.mainHandler.post(new ListReplyTask(this.$result, list, 10));
        return Unit.INSTANCE;
    }
}
