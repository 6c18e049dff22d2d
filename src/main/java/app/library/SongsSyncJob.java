/*
 * Builds a set of songs and puts it into the playback queue, reporting progress and a final count
 * through EventSink. The set is either every song from LibraryManager.getSongsSorted or the songs
 * named by id in a list of maps. invoke makes a fresh job through create and runs invokeSuspend
 * once without suspending. Each listed entry with a songId sends a progress event and is looked up
 * by id; ids with no match are dropped. QueueUpdater runs once with the full list. A done event
 * with numItems is sent last, even when the outer catch handled an exception.
 */
package app.library;

import android.os.Handler;

import app.events.EventSink;
import app.storage.SongEntity;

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

public final class SongsSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List entries;
   public final boolean clearExisting;
   public final Map extras;
   public final Integer limit;
   public final int eventId;

   public SongsSyncJob(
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
    * Copies every field, extras included, into a new job tied to the given completion.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      Integer limit = this.limit;
     int eventId = this.eventId;
       List entries = this.entries;
     boolean clearExisting = this.clearExisting;
       return new SongsSyncJob(eventId, completion, limit, entries, extras, clearExisting);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      SongsSyncJob job = (SongsSyncJob)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object state) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(state);

     // Set only after the queue update returns, so an outer failure reports numItems 0.
     int itemCount = 0;
     int eventId = this.eventId;

      List songs = this.entries;
      try {
        List found;
        if (songs == null) {
          // Return all library songs if no entry list provided
          found = LibraryManager.getSongsSorted();
        } else {
          // Otherwise, look up each listed song by its id
          int index = 0;
          found = new ArrayList();

          Iterator iterator = songs.iterator();

          while(iterator.hasNext()) {
            Object next = iterator.next();
            int position = index;
            // Guards against the index wrapping past Integer.MAX_VALUE.
            if (index < 0) {
              CollectionsKt.throwIndexOverflow();
            }

            Map entry = (Map)next;

            try {
              Object value = entry.get("songId");
              // The Integer cast throws for any other numeric type, such as a Long. The inner
              // catch prints the exception and the entry is skipped.
              Integer id = (Integer) value;
              if (id != null) {
                int songId = id;
                value = entry.get("name");
                // Defaults to an empty string when the entry has no name; a non-String name throws
                // and the entry is skipped.
                String name = "";
                if (value != null) {
                  name = (String) value;
                }
                Handler eventHandler = EventSink.handler;
                // Fraction is position over list size: with 3 entries the events carry 0, 1/3 and
                // 2/3, never 1.0. Entries without a songId send no event.
                EventSink.progress(eventId, (double) position / (double) songs.size(),
                        MapsKt.mapOf(new Pair<>("name", name)));
                SongEntity entity = LibraryManager.getSongById(songId);
                if (entity != null) {
                  found.add(entity);
                }
              }
            }catch (Exception e) {
              e.printStackTrace();
            }

            // Runs after the inner catch, so the index still advances past entries that failed.
            index = position + 1;
          }
        }

        QueueUpdater.updatePlaybackQueue(this.clearExisting, this.extras, found, limit);
        itemCount = found.size();
      }catch (Exception e) {
        e.printStackTrace();
      }

      Handler eventHandler = EventSink.handler;
      EventSink.done(eventId, MapsKt.mapOf(new Pair<>("numItems", itemCount)));
      return Unit.INSTANCE;
   }
}
