package app.bridge2;

import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

import app.audio2.ResultReplyTask;
import app.library.NullReplyTask;

import async.TaskScope;
import collect.MapUtils;
import continuation.CoroutineContinuation;
import coroutine.SuspendLambda;
import favorites.FavoritesRepository;
import intrinsic.SuspendMarker;
import runtime.ResultHolder;

public final class NativeCallCoroutine extends SuspendLambda implements Function2 {

    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final String arg4;
    public final String arg5;
    public final PluginHost plugin;
    public final MethodChannel.Result result;

    @Override
    public final Object invoke(Object scope, Object completion) {
        NativeCallCoroutine call = (NativeCallCoroutine) this.create((TaskScope) scope, (CoroutineContinuation) completion);
        ResultHolder unit = ResultHolder.INSTANCE;
        call.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final CoroutineContinuation create(Object scope, CoroutineContinuation completion) {
        return (CoroutineContinuation) (new NativeCallCoroutine(arg1, arg2, arg3, arg4, arg5, plugin, result, completion));
    }

    @Override
    public final Object invokeSuspend(Object object) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);

        try {
            Handler handler = FavoritesRepository.handler;
            Integer added = FavoritesRepository.add(arg1, arg2, arg3, arg4, arg5);
            this.plugin.mainHandler.post((Runnable) (new ResultReplyTask(this.result, added, 1)));
        } catch (Exception e) {
            e.printStackTrace();
            this.plugin.mainHandler.post((Runnable) (new NullReplyTask(24, this.result)));
        }

        return ResultHolder.INSTANCE;
    }

    public NativeCallCoroutine(String arg1, String arg2, String arg3, String arg4, String arg5, PluginHost plugin, MethodChannel.Result result, CoroutineContinuation completion) {
        super(2, completion);
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.plugin = plugin;
        this.result = result;
    }
}
