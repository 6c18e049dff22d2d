/*
 * Coroutine body that reads every song in the order LibraryManager.getSongsSorted returns,
 * serializes each with FloatMath.serializeSong, and replies to the Flutter call through a
 * ListReplyTask posted to the plugin's main handler. It takes no filter; create rebinds the same
 * plugin and result to a new continuation, and invoke runs the new instance's body at once and
 * returns Unit.
 */
package app.library;

import app.mapping.FloatMath;
import app.storage.SongEntity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class FetchAllEntriesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlugin plugin;
    public final MethodChannel.Result result;
    public FetchAllEntriesLambda(MusicPlugin plugin, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.plugin = plugin;
        this.result = result;
    }
    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new FetchAllEntriesLambda(plugin, result, coroutineContinuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        FetchAllEntriesLambda lambda = (FetchAllEntriesLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit resultHolder = Unit.INSTANCE;
        lambda.invokeSuspend(resultHolder);
        return resultHolder;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable songs = LibraryManager.getSongsSorted();
        // Capacity is the song count when songs is a Collection, else 10.
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(songs, 10));
        for (Object obj2 : songs) {
            items.add(FloatMath.serializeSong((SongEntity) obj2));
        }
        // The reply goes through the main handler, where Flutter expects it; an exception before
        // this line leaves the call unanswered.
        plugin.mainHandler.post(new ListReplyTask(result, items, 8));
        return Unit.INSTANCE;
    }
}
