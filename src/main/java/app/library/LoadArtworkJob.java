/*
 * Fetches the artwork record for an artist media id and answers a Flutter result with its image,
 * posting the reply on the plugin's main handler. With useCache set and a record present, it first
 * asks MusicPlugin.loadAlbumArt for a buffer and sends it through BufferReplyTask. Otherwise, or
 * when that buffer is null, it sends the record's raw bytes, or null, through ByteReplyTask. An
 * exception is turned into a null success through NullReplyTask, so the failure path is answered
 * too. Every reply here uses kind 1.
 */
package app.library;

import android.os.Handler;

import app.storage.ArtworkRecord;

import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class LoadArtworkJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String mediaId;
   public final boolean useCache;
   public final MusicPlugin channel;
   public final MethodChannel.Result result;

   public LoadArtworkJob(String mediaId, boolean useCache, MusicPlugin channel, MethodChannel.Result result, Continuation completion) {
     super(2, completion);
     this.mediaId = mediaId;
     this.useCache = useCache;
     this.channel = channel;
     this.result = result;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MusicPlugin channel = this.channel;
      MethodChannel.Result result = this.result;
      return new LoadArtworkJob(mediaId, useCache, channel, result, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Runs the new job's invokeSuspend directly and returns its value, which is Unit unless it
      // throws.
      return ((LoadArtworkJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object state) {
     MethodChannel.Result result = this.result;
      MusicPlugin plugin = this.channel;

      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(state);

      try {
          Handler handler = LibraryManager.mainHandler;
          ArtworkRecord artwork = LibraryManager.getArtistArtwork(this.mediaId);
        if (this.useCache && artwork != null) {
          ByteBuffer buffer = MusicPlugin.loadAlbumArt(plugin, artwork);
          if (buffer != null) {
            plugin.mainHandler.post(new BufferReplyTask(result, buffer, 1));
            // Returning here keeps the byte reply below from answering the same result a second
            // time.
            return Unit.INSTANCE;
          }
        }

         // Reached when useCache is false, the record is null, or the cached buffer came back
         // null.
         byte[] data = null;
        if (artwork != null) {
          data = artwork.bytes;
        }
         plugin.mainHandler.post(new ByteReplyTask(result, data, 1));
      } catch (Exception e) {
         plugin.mainHandler.post(new NullReplyTask(1, result));
      }

     return Unit.INSTANCE;
   }
}
