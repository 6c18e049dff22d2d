/*
 * Coroutine body that wraps each item map as a MediaItem2 and passes the list to
 * ExplorerUtils.addToTarget with a start index. The start index is the position of the item whose
 * tagInfo.trackNumber, read as text, equals the requested track number text. A final EventSink
 * result under replyId reports how many items were built, or 0 if the work failed early.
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
import app.audio2.TagField;
import app.events.EventSink;

public final class TrackListLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List $items;
    public final String $trackNumberText;
    public final boolean $playFlag;
    public final Map $arguments;
    public final int $replyId;

    public TrackListLoader(List list, String str, boolean z, Map map, int i, Continuation continuation) {
        super(2, continuation);
        this.$items = list;
        this.$trackNumberText = str;
        this.$playFlag = z;
        this.$arguments = map;
        this.$replyId = i;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((TrackListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackListLoader(this.$items, this.$trackNumberText, this.$playFlag, this.$arguments, this.$replyId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = 0;
        try {
            ArrayList arrayList = new ArrayList();
            Iterator it = this.$items.iterator();
            Integer num = null;
            Integer matchIndex = null;
            String trackNumberText = this.$trackNumberText;
            while (it.hasNext()) {
                Map map = (Map) it.next();
                try {
                    Map tagInfo = (Map) map.get("tagInfo");
                    Object trackNumber;
                    if (tagInfo != null) {
                        TagField tagField = TagField.Title;
                        // The track number sits inside the nested tagInfo map, so an item without
                        // tagInfo has no track number.
                        trackNumber = tagInfo.get("trackNumber");
                    } else {
                        trackNumber = null;
                    }
                    String trackNumberString;
                    if (trackNumber != null) {
                        try {
                            // Non-string values are compared through toString, so an Integer 3
                            // matches "3" while the text "03" does not.
                            if (trackNumber instanceof String) {
                                trackNumberString = (String) trackNumber;
                            } else {
                                trackNumberString = trackNumber.toString();
                            }
                        } catch (Exception e) {
                            // A throwing toString only leaves the item without a track number; the
                            // item itself is still added.
                            trackNumberString = null;
                        }
                    } else {
                        trackNumberString = null;
                    }
                    MediaItem2 mediaItem2 = new MediaItem2(map);
                    // Remember where the requested track lands in the list
                    if (trackNumberString != null && trackNumberString.equals(trackNumberText)) {
                        // Taken before the add, so it is this item's index; a later item with the
                        // same number replaces an earlier match.
                        matchIndex = Integer.valueOf(arrayList.size());
                    }
                    arrayList.add(mediaItem2);
                } catch (Exception e) {
                }
            }
            // Yields matchIndex when the list is empty or text was given; a null text never
            // matches, so the start index is null unless a track matched.
            Integer startIndex = arrayList.size() <= 0 || trackNumberText != null ? matchIndex : num;
            // Counting before addToTarget keeps numItems at the list size even if that call
            // throws.
            i = arrayList.size();
            ExplorerUtils.INSTANCE.addToTarget(this.$playFlag, this.$arguments, arrayList, startIndex);
        } catch (Exception e2) {
        }
        Handler handler = EventSink.handler;
        EventSink.sendResult(this.$replyId, MapsKt.mapOf(new Pair("numItems", Integer.valueOf(i))));
        return Unit.INSTANCE;
    }
}
