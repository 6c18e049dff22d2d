/*
 * Coroutine body that expands a list of playlist maps into one flat queue of MediaItem2 tracks and
 * hands it to the channel's applyItems. For each playlist with a parsable playlistId it reports
 * progress through EventSink, loads that playlist's entries from PlaylistRepository and wraps each
 * entry's playlistInfo map. The position where the selected playlist's tracks begin becomes the
 * start index. A final EventSink result carrying numItems is sent under replyId, whatever happened
 * before it.
 */
package app.bridge2;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.audio2.MediaItem2;
import app.events.EventSink;
import app.playlist.PlaylistRepository;
import app.util.NumberParser;

public final class PlaylistLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Map $arguments;
    public final FileFlutterChannel $channel;
    public final List $items;
    public final int $replyId;
    public final Integer $selectedId;
    public final boolean $playFlag;

    public PlaylistLoader(List list, Integer num, FileFlutterChannel fileFlutterChannel, boolean z, Map map, int i, Continuation continuation) {
        super(2, continuation);
        this.$items = list;
        this.$selectedId = num;
        this.$channel = fileFlutterChannel;
        this.$playFlag = z;
        this.$arguments = map;
        this.$replyId = i;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PlaylistLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistLoader(this.$items, this.$selectedId, this.$channel, this.$playFlag, this.$arguments, this.$replyId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int replyId = this.$replyId;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = 0;
        try {
            ArrayList arrayList = new ArrayList();
            List list = this.$items;
            Iterator it = list.iterator();
            int index = 0;
            Integer selectedIndex = null;
            Integer selectedId = this.$selectedId;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // Guards the running index against int overflow before it is used as a position.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Map map = (Map) next;
                try {
                    Integer playlistId = NumberParser.parseInt(map.get("playlistId"));
                    // Entries whose playlistId is missing or unparsable are skipped, and they send
                    // no progress event.
                    if (playlistId != null) {
                        int id = playlistId;
                        String name = (String) map.get("name");
                        Handler handler = EventSink.handler;
                        // Report loading progress per playlist
                        double progress = (double) index / list.size();
                        EventSink.sendProgress(replyId, Double.valueOf(progress), MapsKt.mapOf(new Pair("name", name)));
                        if (selectedId != null && id == selectedId.intValue()) {
                            // Records the queue size before this playlist's tracks are added,
                            // which is where its first track will land; with 3 tracks already
                            // queued, the selected playlist starts at index 3.
                            selectedIndex = Integer.valueOf(arrayList.size());
                        }
                        for (Map entry : (ArrayList<Map>) PlaylistRepository.loadPlaylistItems(id)) {
                            Map playlistInfo = (Map) entry.get("playlistInfo");
                            if (playlistInfo == null) {
                                // Entries without a playlistInfo map add nothing to the queue.
                                continue;
                            }
                            arrayList.add(new MediaItem2(playlistInfo));
                        }
                    }
                } catch (Exception e) {
                }
                // A failure inside one playlist is swallowed by the empty catch, so the loop moves
                // on and the remaining playlists still load.
                index = nextIndex;
            }
            // Evaluates to null when no playlist was selected and to selectedIndex otherwise;
            // selectedIndex stays null if no playlist matched selectedId.
            Integer startIndex = arrayList.size() > 0 && selectedId == null ? null : selectedIndex;
            // The count is taken before applyItems, so numItems reflects the built queue even if
            // applyItems throws; a failure earlier than this leaves it at 0.
            i = arrayList.size();
            this.$channel.applyItems(this.$playFlag, this.$arguments, arrayList, startIndex);
        } catch (Exception e2) {
        }
        Handler handler = EventSink.handler;
        EventSink.sendResult(replyId, MapsKt.mapOf(new Pair("numItems", Integer.valueOf(i))));
        return Unit.INSTANCE;
    }
}
