/*
 * Coroutine body for a Flutter method call. It reads the serverEffectInfo map from the call
 * arguments, extracts an effect id through CustomEffectStore and answers the MethodChannel.Result.
 * create copies the captured arguments, handler and result into a fresh instance, and invoke runs
 * it with Unit. The body never suspends; it posts exactly one reply and finishes.
 */
package app.audio2;

import collect.MapUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.customeffect.CustomEffectStore;
import app.library.NullReplyTask;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class ServerEffectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result $result;
    public final Map $arguments;
    public final MethodCallHandler this$0;

    public ServerEffectCoroutine(Map map, MethodCallHandler channelHost, MethodChannel.Result result, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.$arguments = map;
        this.this$0 = channelHost;
        this.$result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new ServerEffectCoroutine(this.$arguments, this.this$0, this.$result, coroutineContinuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ServerEffectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MethodChannel.Result result = this.$result;
        MethodCallHandler channelHost = this.this$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure passed in from the resumed continuation before reading the
        // arguments.
        MapUtils.throwOnFailure(obj);
        try {
            Map map = (Map) this.$arguments.get("serverEffectInfo");
            if (map == null) {
                // A missing map is thrown so it takes the same reply path as a failed extraction.
                throw new Exception();
            }
            Long L = CustomEffectStore.extractEffectId(map);
            // Both replies are posted through channelHost.handler, so the result is delivered on
            // that handler's looper. Any exception produces the NullReplyTask reply instead.
            channelHost.handler.post(new LongResultTask(result, L, 1));
        } catch (Exception e) {
            channelHost.handler.post(new NullReplyTask(18, result));
        }
        return Unit.INSTANCE;
    }
}
