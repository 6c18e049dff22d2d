/*
 * Loads the songs for a key and type pair through LibraryManager.getSongsByAlbumAndArtist,
 * serializes each SongEntity to a map with FloatMath.serializeSong, and replies to a Flutter
 * result with the list. invoke makes a fresh job through create and runs invokeSuspend once
 * without suspending. The list is posted to the plugin's main handler inside a ListReplyTask of
 * kind 1, so success is called on that handler's thread.
 */
package app.library;

import android.os.Handler;

import app.mapping.FloatMath;
import app.storage.SongEntity;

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

public final class LoadSongsJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String key;
   public final String type;
   public final MusicPlugin channel;
   public final MethodChannel.Result result;

   public LoadSongsJob(String key, String type, MusicPlugin channel, MethodChannel.Result result, Continuation completion) {
     super(2, completion);
     this.key = key;
     this.type = type;
     this.channel = channel;
     this.result = result;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MusicPlugin channel = this.channel;
      MethodChannel.Result result = this.result;
      return new LoadSongsJob(key, type, channel, result, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      LoadSongsJob job = (LoadSongsJob)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object state) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(state);
        Handler handler = LibraryManager.mainHandler;
        // key is passed as the first argument and type as the second. With no exception handling,
        // a failure here means this job posts no reply.
        Iterable songs = (Iterable) LibraryManager.getSongsByAlbumAndArtist(this.key, this.type);
        // Initial capacity is the song count when songs is a Collection; otherwise it is 10.
        ArrayList maps = new ArrayList(CollectionsKt.collectionSizeOrDefault(songs, 10));
      Iterator iterator = songs.iterator();
      while(iterator.hasNext()) {
        SongEntity song = (SongEntity) iterator.next();
        maps.add(FloatMath.serializeSong(song));
      }
      channel.mainHandler.post(new ListReplyTask(result, maps, 1));
      return Unit.INSTANCE;
   }
}
