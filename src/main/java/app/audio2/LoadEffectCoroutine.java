/*
 * Resolves the "name" entry of a method-call argument map to a Long through
 * CustomEffectStore.parseId and answers on the host's handler. A missing name, a non-string value
 * (the cast throws ClassCastException) or any exception from parseId leads to a null reply of kind
 * 7 instead. A successful lookup is sent through LongResultTask with kind 0.
 */
package app.audio2;

import app.customeffect.CustomEffectStore;
import app.library.NullReplyTask;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadEffectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map params;
    public final MethodCallHandler host;
    public final MethodChannel.Result result;

    public LoadEffectCoroutine(Map map, MethodCallHandler methodCallHandler, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.params = map;
        this.host = methodCallHandler;
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MethodCallHandler methodCallHandler = this.host;
        return new LoadEffectCoroutine(this.params, methodCallHandler, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadEffectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MethodChannel.Result result = this.result;
        MethodCallHandler host = this.host;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            String str = (String) params.get("name");
            if (str == null) {
                // A missing name is turned into an exception so it takes the same null-reply path
                // as any other failure.
                throw new Exception();
            }
            Long l = CustomEffectStore.parseId(str);
            // Whatever parseId returns is passed through unchanged, so a null result reaches the
            // caller as a success carrying null, not as the kind 7 reply.
            host.handler.post(new LongResultTask(result, l, 0));
        } catch (Exception unused) {
            host.handler.post(new NullReplyTask(7, result));
        }
        return Unit.INSTANCE;
    }
}
