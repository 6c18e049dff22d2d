/*
 * Turns playlist entries into MediaItem2 tracks, hands them to ExplorerUtils.addToTarget and
 * reports how many there were as an event. Entries come from the items list if given, otherwise
 * from PlaylistRepository.getPlaylistItems for playlistId. While building tracks it records where
 * the entry matching afterItemId landed, which becomes the play index. The count goes out through
 * EventSink.send under requestId as a map with "numItems".
 */
package app.bridge2;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.audio2.MediaItem2;
import app.playlist.PlaylistRepository;

import kotlinx.coroutines.CoroutineScope;
import collect.MapUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.events.EventSink;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.util.NumberParser;
import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import me.tortalor.capricciolib.playlist.db.PlaylistDatabase;

public final class PlaylistItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List items;
    public final Integer playlistId;
    public final Integer afterItemId;
    public final boolean reverse;
    public final Map extras;
    public final int requestId;

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return (Continuation) (new PlaylistItemsLoader(items, playlistId, afterItemId, reverse, extras, requestId, completion));
    }

    @Override
    public final Object invoke(Object scope, Object context) {
        PlaylistItemsLoader loader = (PlaylistItemsLoader) create((CoroutineScope) scope, (Continuation) context);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtils.throwOnFailure(object);

        int numItems = 0;
        try {
            List tracks = new ArrayList();
            List entries = this.items;
            if (entries == null) {
                // With neither items nor playlistId, entries stays null, the loop is skipped and 0
                // items are reported.
                if (this.playlistId != null) {
                    PlaylistDatabase database = PlaylistRepository.database;
                    entries = PlaylistRepository.getPlaylistItems(this.playlistId);
                }
            }

            Integer afterItemId = this.afterItemId;
            Integer startIndex = null;
            if (entries != null) {
                Iterator iterator = ((Iterable) entries).iterator();

                while (iterator.hasNext()) {
                    Map entry = (Map) iterator.next();

                    // Each entry is handled on its own: a null entry, a missing "playlistInfo" map
                    // or a failing MediaItem2 constructor skips only that entry.
                    try {
                        Integer itemId = NumberParser.toIntOrNull(entry != null ? entry.get("playlistItemId") : null);
                        Map info = (Map) entry.get("playlistInfo");
                        if (info == null) {
                            throw new Exception();
                        }

                        MediaItem2 item = new MediaItem2(info);
                        // startIndex counts only kept tracks: for ids 5, 7, 9 where entry 5 is
                        // skipped, afterItemId 7 gives index 0; if several entries match, the last
                        // one wins, and a null afterItemId matches none.
                        if (itemId != null && itemId.equals(afterItemId)) {
                            startIndex = tracks.size();
                        }

                        tracks.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Without a requested item a non-empty list starts from its beginning.
            Integer playIndex = tracks.size() <= 0 || afterItemId != null ? startIndex : null;
            // If addToTarget throws, numItems stays 0 even though tracks were built.
            ExplorerUtils.INSTANCE.addToTarget(this.reverse, this.extras, tracks, playIndex);
            numItems = tracks.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Handler handler = EventSink.handler;
        Map finalMap = MapUtils.singletonMapOf(new Pair("numItems", numItems));

        // Sits outside the try, so a count is sent after a failure as well, as 0.
        EventSink.send(this.requestId, finalMap);
        return Unit.INSTANCE;
    }

    public PlaylistItemsLoader(List items, Integer playlistId, Integer afterItemId, boolean reverse, Map extras, int requestId, Continuation completion) {
        super(2, completion);
        this.items = items;
        this.playlistId = playlistId;
        this.afterItemId = afterItemId;
        this.reverse = reverse;
        this.extras = extras;
        this.requestId = requestId;
    }
}
