/*
 * Calls FavoritesRepository.add with five string arguments on a coroutine, then answers the
 * pending Flutter call through the plugin's main handler. invoke creates a fresh copy with the
 * same arguments and runs its body directly; the body never suspends. A successful add hands the
 * Integer it returns to ResultReplyTask, while any exception is printed and answered through
 * NullReplyTask, so the call gets a reply on both paths.
 */
package app.bridge2;

import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

import app.audio2.ResultReplyTask;
import app.library.NullReplyTask;

import kotlinx.coroutines.CoroutineScope;
import collect.MapUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.favorites.FavoritesRepository;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class NativeCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final String arg4;
    public final String arg5;
    public final FileFlutterChannel plugin;
    public final MethodChannel.Result result;

    @Override
    public final Object invoke(Object scope, Object completion) {
        NativeCallCoroutine call = (NativeCallCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        call.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return (Continuation) (new NativeCallCoroutine(arg1, arg2, arg3, arg4, arg5, plugin, result, completion));
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);

        try {
            Handler handler = FavoritesRepository.handler;
            Integer added = FavoritesRepository.add(arg1, arg2, arg3, arg4, arg5);
            // Posting to mainHandler moves the reply onto the main thread, where Flutter expects
            // MethodChannel.Result calls to happen.
            this.plugin.mainHandler.post((Runnable) (new ResultReplyTask(this.result, added, 1)));
        } catch (Exception e) {
            e.printStackTrace();
            this.plugin.mainHandler.post((Runnable) (new NullReplyTask(24, this.result)));
        }

        return Unit.INSTANCE;
    }

    public NativeCallCoroutine(String arg1, String arg2, String arg3, String arg4, String arg5, FileFlutterChannel plugin, MethodChannel.Result result, Continuation completion) {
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
