/*
 * Asks an AudioSource to list one folder and routes the answer back to a pending Flutter call.
 * invoke runs a fresh copy's body directly; the body only starts listDirectory and returns, and
 * the reply is posted whenever listDirectory invokes the callback. The callback is a
 * PostResultLambda of kind 0, so Flutter receives only the error text wrapped by ErrorReply, not
 * the listed entries.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import collect.MapUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class PlaylistRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AudioSource service;
    public final String folder;
    public final FileFlutterChannel plugin;
    public final MethodChannel.Result result;

    @Override
    public final Object invoke(Object scope, Object completion) {
        PlaylistRequestCoroutine request = (PlaylistRequestCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return (Continuation) (new PlaylistRequestCoroutine(service, folder, plugin, result, completion));
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);
        // The plugin is passed so the callback can post the reply through plugin.mainHandler.
        PostResultLambda callback = new PostResultLambda(this.plugin, this.result, 0);
        this.service.listDirectory(this.folder, callback);
        return Unit.INSTANCE;
    }

    public PlaylistRequestCoroutine(AudioSource service, String folder, FileFlutterChannel plugin, MethodChannel.Result result, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.folder = folder;
        this.plugin = plugin;
        this.result = result;
    }
}
