/*
 * Coroutine body that writes title, artist and album for one track path through
 * FileTagCache.updateTags and answers the pending Flutter call. The boolean returned by updateTags
 * is posted to the main-thread handler inside a BooleanReplyTask; if anything throws, the stack
 * trace is printed and an empty success is posted instead.
 */
package app.bridge2;

import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.tagcache.FileTagCache;
import app.reply.BooleanReplyTask;

public final class TagUpdateTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $album;
    public final String $artist;
    public final MethodChannel.Result $result;
    public final String $title;
    public final String $trackPath;
    public final FileFlutterChannel this$0;

    public TagUpdateTask(String str, String str2, String str3, String str4, FileFlutterChannel fileFlutterChannel, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$trackPath = str;
        this.$title = str2;
        this.$artist = str3;
        this.$album = str4;
        this.this$0 = fileFlutterChannel;
        this.$result = result;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Creates a fresh copy for the given continuation and runs its body at once with Unit.
        return ((TagUpdateTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TagUpdateTask(this.$trackPath, this.$title, this.$artist, this.$album, this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MethodChannel.Result result = this.$result;
        FileFlutterChannel fileFlutterChannel = this.this$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            Handler handler = FileTagCache.handler;
            boolean updated = FileTagCache.updateTags(this.$trackPath, this.$title, this.$artist, this.$album);
            // Posting keeps the reply on the main thread, even though the tag write runs wherever
            // the coroutine runs.
            fileFlutterChannel.mainHandler.post(new BooleanReplyTask(9, result, updated));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller is answered with null instead of the value updateTags would
            // have returned.
            fileFlutterChannel.mainHandler.post(new SuccessReply(0, result));
        }
        return Unit.INSTANCE;
    }
}
