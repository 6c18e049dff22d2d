/*
 * Coroutine body that looks up the artwork record for the filter with
 * LibraryManager.getGenreArtwork and answers the Flutter call on the plugin's main handler. When
 * cached is set it first tries MusicPlugin.loadAlbumArt and replies with that buffer. Otherwise,
 * or when that yields null, it replies with the record's raw bytes, or with null if no record was
 * found. An exception inside the try block turns into a NullReplyTask instead.
 */
package app.library;

import android.os.Handler;

import app.storage.ArtworkRecord;

import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class FetchArtworkLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String filter;
    public final boolean cached;
    public final MusicPlugin plugin;
    public final MethodChannel.Result result;
    public FetchArtworkLambda(String filter, boolean cached, MusicPlugin plugin, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.filter = filter;
        this.cached = cached;
        this.plugin = plugin;
        this.result = result;
    }
    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        MusicPlugin musicPlugin = plugin;
        MethodChannel.Result result = this.result;
        return new FetchArtworkLambda(filter, cached, musicPlugin, result, coroutineContinuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchArtworkLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit resultHolder = Unit.INSTANCE;
        MethodChannel.Result rawResult = this.result;
        MusicPlugin plugin = this.plugin;
        ResultKt.throwOnFailure(result);
        try {
            Handler handler = LibraryManager.mainHandler;
            ArtworkRecord artwork = LibraryManager.getGenreArtwork(filter);
            // Example: cached false with a record found skips this block and sends the bytes;
            // cached true with a record whose loadAlbumArt returns null also falls through to the
            // bytes.
            if (cached && artwork != null) {
                ByteBuffer artBuffer = MusicPlugin.loadAlbumArt(plugin, artwork);
                if (artBuffer != null) {
                    plugin.mainHandler.post(new BufferReplyTask(rawResult, artBuffer, 2));
                    return resultHolder;
                }
            }
            // A missing record sends null bytes rather than an error.
            plugin.mainHandler.post(new ByteReplyTask(rawResult, artwork != null
                    ? artwork.bytes
                    : null, 2));
        } catch (Exception e) {
            plugin.mainHandler.post(new NullReplyTask(2, rawResult));
        }
        return resultHolder;
    }
}
