/*
 * Coroutine body that wraps each item map as a MediaItem2 and remembers where the item whose
 * longIdentifier equals the requested id lands. It then passes the list and that start index to
 * ExplorerUtils.addToTarget. A final EventSink result under replyId reports numItems whether or
 * not the work succeeded.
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
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.audio2.MediaItem2;
import app.events.EventSink;
import app.util.NumberParser;

public final class TrackIdListLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Map $arguments;
    public final List $items;
    public final Long $longId;
    public final int $replyId;
    public final boolean $playFlag;

    public TrackIdListLoader(List list, Long l, boolean z, Map map, int i, Continuation continuation) {
        super(2, continuation);
        this.$items = list;
        this.$longId = l;
        this.$playFlag = z;
        this.$arguments = map;
        this.$replyId = i;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((TrackIdListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackIdListLoader(this.$items, this.$longId, this.$playFlag, this.$arguments, this.$replyId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = 0;
        try {
            ArrayList arrayList2 = new ArrayList();
            Iterator it = this.$items.iterator();
            Integer num = null;
            Integer matchIndex = null;
            Long l = this.$longId;
            while (it.hasNext()) {
                Map map = (Map) it.next();
                try {
                    // A parse or MediaItem2 failure here drops this item before it is added, so
                    // positions count only the items kept.
                    Long parseLong = NumberParser.parseLong(map.get("longIdentifier"));
                    MediaItem2 mediaItem2 = new MediaItem2(map);
                    if (parseLong != null && parseLong.equals(l)) {
                        // Set before the add, so it is the new item's position; later matches
                        // overwrite earlier ones, e.g. ids 5, 7, 7 with requested id 7 give 2.
                        matchIndex = Integer.valueOf(arrayList2.size());
                    }
                    arrayList2.add(mediaItem2);
                } catch (Exception e) {
                }
            }
            // Picks matchIndex when the list is empty or an id was given; with no id, matchIndex
            // is still null, so the start index is null unless an item matched.
            Integer startIndex = arrayList2.size() <= 0 || l != null ? matchIndex : num;
            // Counted before addToTarget, so numItems keeps the list size even if that call
            // throws; a failure earlier than this reports 0.
            i = arrayList2.size();
            ExplorerUtils.INSTANCE.addToTarget(this.$playFlag, this.$arguments, arrayList2, startIndex);
        } catch (Exception e2) {
        }
        Handler handler = EventSink.handler;
        EventSink.sendResult(this.$replyId, MapsKt.mapOf(new Pair("numItems", Integer.valueOf(i))));
        return Unit.INSTANCE;
    }
}
