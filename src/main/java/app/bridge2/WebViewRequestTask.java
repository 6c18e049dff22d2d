/*
 * Coroutine body that asks the held AudioSource to rename under the given name, handing it a
 * callback built from the channel and the pending Flutter result.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class WebViewRequestTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AudioSource $manager;
    public final String $name;
    public final FileFlutterChannel this$0;
    public final MethodChannel.Result $result;

    public WebViewRequestTask(AudioSource audioSource, String str, FileFlutterChannel fileFlutterChannel, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$manager = audioSource;
        this.$name = str;
        this.this$0 = fileFlutterChannel;
        this.$result = result;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Creates a fresh copy for the given continuation and runs its body at once with Unit.
        return ((WebViewRequestTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WebViewRequestTask(this.$manager, this.$name, this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        io.flutter.plugins.webviewflutter.C_2 callback = new io.flutter.plugins.webviewflutter.C_2(1, this.this$0, this.$result);
        // The body returns right after rename is called and never answers result itself, so any
        // reply to the Flutter call is left to the callback.
        this.$manager.rename(this.$name, callback);
        return Unit.INSTANCE;
    }
}
