package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

import async.TaskScope;
import collect.MapUtils;
import continuation.CoroutineContinuation;
import coroutine.SuspendLambda;
import intrinsic.SuspendMarker;
import runtime.ResultHolder;

public final class PlaylistRequestCoroutine extends SuspendLambda implements Function2 {

    public final AudioSource service;
    public final String folder;
    public final PluginHost plugin;
    public final MethodChannel.Result result;

    @Override
    public final Object invoke(Object scope, Object completion) {
        PlaylistRequestCoroutine request = (PlaylistRequestCoroutine) this.create((TaskScope) scope, (CoroutineContinuation) completion);
        ResultHolder unit = ResultHolder.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final CoroutineContinuation create(Object scope, CoroutineContinuation completion) {
        return (CoroutineContinuation) (new PlaylistRequestCoroutine(service, folder, plugin, result, completion));
    }

    @Override
    public final Object invokeSuspend(Object object) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);
        PostResultLambda callback = new PostResultLambda(this.plugin, this.result, 0);
        this.service.listDirectory(this.folder, callback);
        return ResultHolder.INSTANCE;
    }

    public PlaylistRequestCoroutine(AudioSource service, String folder, PluginHost plugin, MethodChannel.Result result, CoroutineContinuation completion) {
        super(2, completion);
        this.service = service;
        this.folder = folder;
        this.plugin = plugin;
        this.result = result;
    }
}
