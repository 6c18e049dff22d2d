package app.library;

import android.os.Handler;

import app.events.EventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class ScanAlbumsLambda extends F7.j implements Function2 {
    public final int eventId;
    public final Map arguments;
    public final List songs;
    public final Integer target;
    public final boolean merge;
    public ScanAlbumsLambda(int i, D7.d_2 coroutineContinuation, Integer num, List list, Map map, boolean z) {
        super(2, coroutineContinuation);
        this.songs = list;
        this.merge = z;
        this.arguments = map;
        this.target = num;
        this.eventId = i;
    }
    @Override
    public final D7.d_2 create(Object obj, D7.d_2 coroutineContinuation) {
        return new ScanAlbumsLambda(eventId, coroutineContinuation, target, songs, arguments, merge);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScanAlbumsLambda lambda = (ScanAlbumsLambda) create((Y7.D_2) obj, (D7.d_2) obj2);
        y7.A_2 resultHolder = y7.A_2.a;
        lambda.invokeSuspend(resultHolder);
        return resultHolder;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        int i = eventId;
        E7.a_2 coroutine_suspended = E7.a_2.COROUTINE_SUSPENDED;
        z7.z_2.p(obj);
        int size = 0;
        try {
            ArrayList items = new ArrayList();
            List songs = this.songs;
            int index = 0;
            for (Object obj2 : songs) {
                int i2 = index + 1;
                if (index < 0) {
                    z7.n_2.w();
                    throw null;
                }
                Map map = (Map) obj2;
                try {
                    String str = (String) map.get("albumName");
                    if (str != null) {
                        String str2 = (String) map.get("albumArtistName");
                        Handler handler = EventSink.handler;
                        // Report progress before loading this album's songs.
                        EventSink.sendProgress(i, new Double((double) index / songs.size()), z7.z_2.h(new y7.k_2("name", str)));
                        Handler libraryHandler = LibraryManager.mainHandler;
                        items.addAll(LibraryManager.getSongsByAlbumAndArtist(str, str2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index = i2;
            }
            MediaSearchHelper.updatePlaybackQueue(merge, arguments, items, target);
            size = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Handler handler = EventSink.handler;
        EventSink.sendResult(i, z7.z_2.h(new y7.k_2("numItems", new Integer(size))));
        return y7.A_2.a;
    }
}
