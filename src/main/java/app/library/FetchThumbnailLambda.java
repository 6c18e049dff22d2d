/*
 * Coroutine body that fetches the artwork record for one song id through
 * LibraryManager.getSongArtworkById and answers the Flutter call from the plugin's main handler. A
 * found record replies with its bytes, a missing one with null, and an exception during the lookup
 * with a NullReplyTask, so inside the try block each outcome posts exactly one reply. create and
 * invoke follow the same pattern as the other fetch bodies: a fresh instance with the same id,
 * plugin and result runs as soon as it is built.
 */
package app.library;

import android.os.Handler;

import app.storage.ArtworkRecord;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class FetchThumbnailLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Integer id;
    public final MusicPlugin plugin;
    public final MethodChannel.Result result;
    public FetchThumbnailLambda(Integer id, MusicPlugin plugin, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.id = id;
        this.plugin = plugin;
        this.result = result;
    }
    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        MusicPlugin musicPlugin = plugin;
        MethodChannel.Result result = this.result;
        return new FetchThumbnailLambda(id, musicPlugin, result, coroutineContinuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        FetchThumbnailLambda lambda = (FetchThumbnailLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit resultHolder = Unit.INSTANCE;
        lambda.invokeSuspend(resultHolder);
        return resultHolder;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        MethodChannel.Result rawResult = this.result;
        MusicPlugin plugin = this.plugin;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here, outside the try, so it posts no reply.
        ResultKt.throwOnFailure(obj);
        try {
            Handler handler = LibraryManager.mainHandler;
            ArtworkRecord artwork = LibraryManager.getSongArtworkById(id);
            plugin.mainHandler.post(new ByteReplyTask(rawResult, artwork != null ? artwork.bytes : null, 3));
        } catch (Exception e) {
            plugin.mainHandler.post(new NullReplyTask(3, rawResult));
        }
        return Unit.INSTANCE;
    }
}
