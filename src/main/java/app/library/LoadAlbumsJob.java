/*
 * Loads the album list from LibraryManager.getAlbumsSorted, serializes each AlbumEntry to a map
 * with FloatMath.serializeAlbum, and replies to a Flutter result with the list. invoke makes a
 * fresh job through create and runs invokeSuspend once without suspending. The reply is posted to
 * the plugin's main handler as a ListReplyTask of kind 0, so it is delivered on that handler's
 * thread.
 */
package app.library;

import android.os.Handler;

import app.mapping.FloatMath;
import app.storage.AlbumEntry;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class LoadAlbumsJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MusicPlugin channel;
  public final MethodChannel.Result result;

  public LoadAlbumsJob(MusicPlugin channel, MethodChannel.Result result, Continuation completion) {
    super(2, completion);
    this.channel = channel;
    this.result = result;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new LoadAlbumsJob(this.channel, this.result, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    LoadAlbumsJob job = (LoadAlbumsJob)this.create((CoroutineScope)scope, (Continuation)completion);
    Unit unit = Unit.INSTANCE;
    job.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object state) {
    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(state);
      Handler handler = LibraryManager.mainHandler;
      // With no exception handling, a failure here leaves invokeSuspend before anything is posted,
      // so this job sends no reply.
      Iterable albums = (Iterable)LibraryManager.getAlbumsSorted();
      // Initial capacity is the album count when the result is a Collection; otherwise it is 10.
      ArrayList maps = new ArrayList(CollectionsKt.collectionSizeOrDefault(albums, 10));
      Iterator iterator = albums.iterator();

      while(iterator.hasNext()) {
          AlbumEntry album = (AlbumEntry) iterator.next();
          maps.add(FloatMath.serializeAlbum(album));
      }
      this.channel.mainHandler.post(new ListReplyTask(this.result, maps, 0));
    return Unit.INSTANCE;
  }
}
