package app.library;

import android.os.Handler;

import app.storage.ArtworkRecord;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

public final class FetchThumbnailLambda extends F7.j implements Function2 {
    public final Integer id;
    public final MusicPlugin plugin;
    public final MethodChannel.Result result;
    public FetchThumbnailLambda(Integer id, MusicPlugin plugin, MethodChannel.Result result, D7.d_2 continuation) {
        super(2, continuation);
        this.id = id;
        this.plugin = plugin;
        this.result = result;
    }
    @Override
    public final D7.d_2 create(Object obj, D7.d_2 coroutineContinuation) {
        MusicPlugin musicPlugin = plugin;
        MethodChannel.Result result = this.result;
        return new FetchThumbnailLambda(id, musicPlugin, result, coroutineContinuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        FetchThumbnailLambda lambda = (FetchThumbnailLambda) create((Y7.D_2) obj, (D7.d_2) obj2);
        y7.A_2 resultHolder = y7.A_2.a;
        lambda.invokeSuspend(resultHolder);
        return resultHolder;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        MethodChannel.Result rawResult = this.result;
        MusicPlugin plugin = this.plugin;
        E7.a_2 coroutine_suspended = E7.a_2.COROUTINE_SUSPENDED;
        z7.z_2.p(obj);
        try {
            Handler handler = LibraryManager.mainHandler;
            ArtworkRecord artwork = LibraryManager.getSongArtworkById(id);
            plugin.mainHandler.post(new BytesReplyTask(rawResult, artwork != null ? artwork.bytes : null, 3));
        } catch (Exception e) {
            plugin.mainHandler.post(new ErrorReplyTask(3, rawResult));
        }
        return y7.A_2.a;
    }
}
