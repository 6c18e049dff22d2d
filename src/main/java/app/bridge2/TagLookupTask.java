/*
 * Coroutine body that builds a storage handler from the call's argument map and tests its
 * connection. A ResultCallback wrapping the pending result is handed to testConnection, so the
 * reply on success comes from there. Any exception, including a handler that cannot be built, is
 * answered here as a success carrying a map with an error message.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.dispatch.ResultCallback;
import cloud.zalneren.BaseStorage;

public final class TagLookupTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Map $arguments;
    public final MethodChannel.Result $result;

    public TagLookupTask(Map map, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$arguments = map;
        this.$result = result;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Creates a fresh copy for the given continuation and runs its body at once with Unit.
        return ((TagLookupTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TagLookupTask(this.$arguments, this.$result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MethodChannel.Result result = this.$result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            Map storages = StorageRepository.INSTANCE.getStorageHandlers();
            BaseStorage createHandler = StorageRepository.INSTANCE.createHandler(this.$arguments);
            // A null handler becomes an exception with no message, which the catch reports as
            // "unknown".
            if (createHandler == null) {
                throw new Exception();
            }
            createHandler.testConnection(new ResultCallback(result, 2));
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            if (message == null) {
                message = "unknown";
            }
            // Errors go out through success rather than error, so the Dart side receives a map
            // such as {error: unknown}.
            result.success(MapsKt.mapOf(new Pair("error", message)));
        }
        return Unit.INSTANCE;
    }
}
