/*
 * Collects the songs of each artist named in a list of maps, puts them into the playback queue,
 * and reports progress and a final count through EventSink. invoke makes a fresh job through
 * create and runs invokeSuspend once; it never suspends. Each entry that has an artistName sends a
 * progress event and adds that artist's songs to one list. QueueUpdater is then called once with
 * the whole list. A done event is sent last, even when the outer catch handled an exception.
 */
package app.library;

import android.os.Handler;

import app.events.EventSink;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ArtistsSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List entries;
   public final boolean clearExisting;
   public final Map extras;
   public final Integer limit;
   public final int eventId;

   public ArtistsSyncJob(
           int eventId,
           Continuation completion,
           Integer limit,
           List entries,
           Map extras,
           boolean clearExisting
   ) {
     super(2, completion);
     this.entries = entries;
     this.clearExisting = clearExisting;
     this.extras = extras;
     this.limit = limit;
     this.eventId = eventId;
   }

   /**
    * Copies every field, extras included, into a new job bound to the given completion.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
     Integer amount = this.limit;
     int eventId = this.eventId;
     List entries = this.entries;
     boolean clearExisting = this.clearExisting;
      return new ArtistsSyncJob(eventId, completion, amount, entries, extras, clearExisting);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ArtistsSyncJob job = (ArtistsSyncJob)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object state) {
     int eventId = this.eventId;

     Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(state);

     // Set only after the queue update returns, so any failure in the outer block reports numItems
     // 0 even if songs were gathered.
     int itemCount = 0;

      try {
        List songs = new ArrayList();
        Iterable iterable = (Iterable)this.entries;

        int index = 0;

        for(Iterator iterator = iterable.iterator(); iterator.hasNext(); ++index) {
          Object next = iterator.next();
          int position = index;
          // Guards against the index wrapping past Integer.MAX_VALUE.
          if (index < 0) {
            CollectionsKt.throwIndexOverflow();
          }

          Map entry = (Map)next;
          int songCount = position;

          try {
            // The cast below runs before the null check, so a non-String artistName throws
            // ClassCastException. The empty inner catch swallows it, and the entry is skipped with
            // no progress event.
            Object value = entry.get("artistName");
            String artist = (String)value;
            if (value != null) {
              Handler eventHandler = EventSink.handler;
              // Progress is index over list size. With 4 entries the third sends 2/4 = 0.5 and the
              // last sends 0.75, so 1.0 is never sent from this loop.
              EventSink.progress(this.eventId, (double)songCount / (double)this.entries.size(), MapsKt.mapOf(new Pair("name", artist)));
              Handler libraryHandler = LibraryManager.mainHandler;
              songs.addAll(LibraryManager.getSongsByArtist(artist));
            }
          } catch (Exception ignored) {
          }
        }

        QueueUpdater.updatePlaybackQueue(this.clearExisting, this.extras, songs, this.limit);
        itemCount = songs.size();
      } catch (Exception e) {
        e.printStackTrace();
      }

      Handler eventHandler = EventSink.handler;
      EventSink.done(eventId, MapsKt.mapOf(new Pair("numItems", itemCount)));
      return Unit.INSTANCE;
   }
}
