/*
 * Looks up the albums for one artist key, turns each AlbumEntry into a map with
 * FloatMath.serializeAlbum, and answers a Flutter result with that list. invoke makes a fresh job
 * through create and runs invokeSuspend once; the lookup runs inline without suspending. The reply
 * is posted to the plugin's main handler inside a ListReplyTask of kind 2, so result.success runs
 * on that handler's thread.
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

public final class LoadAlbumsByKeyJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String key;
   public final MusicPlugin channel;
   public final MethodChannel.Result result;

   public LoadAlbumsByKeyJob(String key, MusicPlugin channel, MethodChannel.Result result, Continuation completion) {
     super(2, completion);
     this.key = key;
     this.channel = channel;
     this.result = result;
    }

   @Override
   public final Continuation create(Object value, Continuation completion) {
     MusicPlugin channel = this.channel;
      MethodChannel.Result result = this.result;
      return new LoadAlbumsByKeyJob(key, channel, result, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      LoadAlbumsByKeyJob job = (LoadAlbumsByKeyJob)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object state) {
     Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(state);
        Handler handler = LibraryManager.mainHandler;
      // Nothing here catches exceptions: if the lookup or a mapping throws, the exception leaves
      // invokeSuspend and no reply is posted by this job.
      Iterable albums = (Iterable) LibraryManager.getAlbumsByArtist(this.key);
      // Sizes the list to the album count when albums is a Collection; otherwise it starts at
      // capacity 10.
      ArrayList maps = new ArrayList(CollectionsKt.collectionSizeOrDefault(albums, 10));
      Iterator iterator = albums.iterator();

      while(iterator.hasNext()) {
          AlbumEntry album = (AlbumEntry) iterator.next();
          maps.add(FloatMath.serializeAlbum(album));
      }
      channel.mainHandler.post(new ListReplyTask(result, maps, 2));
      return Unit.INSTANCE;
   }
}
