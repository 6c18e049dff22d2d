package app.library;

import android.os.Handler;

import app.storage.ArtworkRecord;

import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function2;

public final class FetchArtworkLambda extends F7.j implements Function2 {
    public final String filter;
    public final boolean cached;
    public final MusicPlugin plugin;
    public final MethodChannel.Result result;
    public FetchArtworkLambda(String filter, boolean cached, MusicPlugin plugin, MethodChannel.Result result, D7.d_2 continuation) {
        super(2, continuation);
        this.filter = filter;
        this.cached = cached;
        this.plugin = plugin;
        this.result = result;
    }
    @Override
    public final D7.d_2 create(Object obj, D7.d_2 coroutineContinuation) {
        MusicPlugin musicPlugin = plugin;
        MethodChannel.Result result = this.result;
        return new FetchArtworkLambda(filter, cached, musicPlugin, result, coroutineContinuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchArtworkLambda) create((Y7.D_2) obj, (D7.d_2) obj2)).invokeSuspend(y7.A_2.a);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        E7.a_2 coroutine_suspended = E7.a_2.COROUTINE_SUSPENDED;
        y7.A_2 resultHolder = y7.A_2.a;
        MethodChannel.Result rawResult = this.result;
        MusicPlugin plugin = this.plugin;
        z7.z_2.p(result);
        try {
            Handler handler = LibraryManager.mainHandler;
            ArtworkRecord artwork = LibraryManager.getGenreArtwork(filter);
            if (cached && artwork != null) {
                ByteBuffer artBuffer = MusicPlugin.loadAlbumArt(plugin, artwork);
                if (artBuffer != null) {
                    plugin.mainHandler.post(new BufferReplyTask(rawResult, artBuffer, 2));
                    return resultHolder;
                }
            }
            plugin.mainHandler.post(new BytesReplyTask(rawResult, artwork != null
                    ? artwork.bytes
                    : null, 2));
        } catch (Exception e) {
            plugin.mainHandler.post(new ErrorReplyTask(2, rawResult));
        }
        return resultHolder;
    }
}
