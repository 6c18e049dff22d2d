/*
 * Coroutine body that expands a list of album descriptor maps into their songs, reporting progress
 * per album, then hands the collected songs to QueueUpdater.updatePlaybackQueue together with the
 * merge flag, arguments and target. Progress events and the final result are both sent through
 * EventSink under the same eventId. The result carries numItems, the count of songs collected, and
 * is sent whether or not the scan succeeds.
 */
package app.library;

import android.os.Handler;

import app.events.EventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ScanAlbumsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int eventId;
    public final Map arguments;
    public final List songs;
    public final Integer target;
    public final boolean merge;
    /**
     * Parameters arrive in a different order from the fields: eventId, continuation, target,
     * songs, arguments, merge.
     */
    public ScanAlbumsLambda(int i, Continuation coroutineContinuation, Integer num, List list, Map map, boolean z) {
        super(2, coroutineContinuation);
        this.songs = list;
        this.merge = z;
        this.arguments = map;
        this.target = num;
        this.eventId = i;
    }
    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new ScanAlbumsLambda(eventId, coroutineContinuation, target, songs, arguments, merge);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScanAlbumsLambda lambda = (ScanAlbumsLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit resultHolder = Unit.INSTANCE;
        lambda.invokeSuspend(resultHolder);
        return resultHolder;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        int i = eventId;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int size = 0;
        try {
            ArrayList items = new ArrayList();
            List songs = this.songs;
            int index = 0;
            for (Object obj2 : songs) {
                int i2 = index + 1;
                // Guards against the index overflowing int after more than Integer.MAX_VALUE
                // entries.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Map map = (Map) obj2;
                try {
                    String str = (String) map.get("albumName");
                    // Entries without an albumName are skipped but still advance the index;
                    // albumArtistName may be null and is passed on as is.
                    if (str != null) {
                        String str2 = (String) map.get("albumArtistName");
                        // Example: with four entries, progress reads 0.0, 0.25, 0.5 and 0.75, so
                        // it never reaches 1.0; the result event marks completion.
                        Handler handler = EventSink.handler;
                        // Report progress before loading this album's songs.
                        EventSink.sendProgress(i, new Double((double) index / songs.size()), MapsKt.mapOf(new Pair("name", str)));
                        Handler libraryHandler = LibraryManager.mainHandler;
                        items.addAll(LibraryManager.getSongsByAlbumAndArtist(str, str2));
                    }
                } catch (Exception e) {
                    // A failure on one album is printed and the loop moves on to the next.
                    e.printStackTrace();
                }
                index = i2;
            }
            QueueUpdater.updatePlaybackQueue(merge, arguments, items, target);
            // size is set only after the queue update succeeds, so any exception above reports
            // numItems 0.
            size = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Handler handler = EventSink.handler;
        EventSink.sendResult(i, MapsKt.mapOf(new Pair("numItems", new Integer(size))));
        return Unit.INSTANCE;
    }
}
