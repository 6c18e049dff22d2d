/*
 * Starts a download of the owner's file from a BaseStorage on a coroutine and forwards the opened
 * stream to a StreamSink. The owner's path and fileId select the file, and StreamCallback adapts
 * the storage's data callback into the sink's input, size and name form. invoke runs a fresh
 * copy's body directly, and the body returns once download returns, without waiting for data.
 */
package app.bridge2;

import cloud.zalneren.BaseStorage;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import callbacks.StreamSink;
import collect.MapUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class RemoteStreamCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BaseStorage source;
    public final BassAudioSource owner;
    public final StreamSink callback;

    @Override
    public final Object invoke(Object scope, Object completion) {
        RemoteStreamCoroutine request = (RemoteStreamCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return (Continuation) (new RemoteStreamCoroutine(source, owner, callback, completion));
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);
        // The BassAudioSource is read through its AudioSource type, on which path and fileId are
        // accessible.
        AudioSource track = this.owner;
        String path = track.path;
        String fileId = track.fileId;
        StreamCallback reader = new StreamCallback(callback);
        this.source.download(path, fileId, reader);
        return Unit.INSTANCE;
    }

    public RemoteStreamCoroutine(BaseStorage source, BassAudioSource owner, StreamSink callback, Continuation completion) {
        super(2, completion);
        this.source = source;
        this.owner = owner;
        this.callback = callback;
    }
}
