package app.library;

import android.os.Handler;

import app.mapping.FloatMath;
import app.storage.AlbumEntry;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class FetchAlbumsLambda extends F7.j implements Function2 {
    public final String filter;
    public final MusicPlugin plugin;
    public final MethodChannel.Result result;
    public FetchAlbumsLambda(String filter, MusicPlugin plugin, MethodChannel.Result result, D7.d_2 continuation) {
        super(2, continuation);
        this.filter = filter;
        this.plugin = plugin;
        this.result = result;
    }
    @Override
    public final D7.d_2 create(Object obj, D7.d_2 coroutineContinuation) {
        MusicPlugin musicPlugin = plugin;
        MethodChannel.Result result = this.result;
        return new FetchAlbumsLambda(filter, musicPlugin, result, coroutineContinuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        FetchAlbumsLambda lambda = (FetchAlbumsLambda) create((Y7.D_2) obj, (D7.d_2) obj2);
        y7.A_2 resultHolder = y7.A_2.a;
        lambda.invokeSuspend(resultHolder);
        return resultHolder;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        E7.a_2 coroutine_suspended = E7.a_2.COROUTINE_SUSPENDED;
        z7.z_2.p(obj);
        Handler handler = LibraryManager.mainHandler;
        Iterable albums = LibraryManager.getAlbumsByGenre(filter);
        ArrayList arrayList = new ArrayList(z7.o_2.x(albums, 10));
        for (Object obj2 : albums) {
            arrayList.add(FloatMath.serializeAlbum((AlbumEntry) obj2));
        }
        plugin.mainHandler.post(new ListReplyTask(result, arrayList, 5));
        return y7.A_2.a;
    }
}
