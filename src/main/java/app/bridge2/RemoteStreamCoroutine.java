package app.bridge2;

import cloud.zalneren.BaseStorage;

import kotlin.jvm.functions.Function2;

import async.TaskScope;
import callbacks.StreamSink;
import collect.MapUtils;
import continuation.CoroutineContinuation;
import coroutine.SuspendLambda;
import intrinsic.SuspendMarker;
import runtime.ResultHolder;

public final class RemoteStreamCoroutine extends SuspendLambda implements Function2 {

    public final BaseStorage source;
    public final BassAudioSource owner;
    public final StreamSink callback;

    @Override
    public final Object invoke(Object scope, Object completion) {
        RemoteStreamCoroutine request = (RemoteStreamCoroutine) this.create((TaskScope) scope, (CoroutineContinuation) completion);
        ResultHolder unit = ResultHolder.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final CoroutineContinuation create(Object scope, CoroutineContinuation completion) {
        return (CoroutineContinuation) (new RemoteStreamCoroutine(source, owner, callback, completion));
    }

    @Override
    public final Object invokeSuspend(Object object) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);
        AudioSource track = this.owner;
        String path = track.path;
        String fileId = track.fileId;
        StreamCallback reader = new StreamCallback(callback);
        this.source.readFile(path, fileId, reader);
        return ResultHolder.INSTANCE;
    }

    public RemoteStreamCoroutine(BaseStorage source, BassAudioSource owner, StreamSink callback, CoroutineContinuation completion) {
        super(2, completion);
        this.source = source;
        this.owner = owner;
        this.callback = callback;
    }
}
