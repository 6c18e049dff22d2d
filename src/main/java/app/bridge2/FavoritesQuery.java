/*
 * Loads every favorite from FavoritesRepository inside a coroutine and answers a Flutter method
 * call with them as a list of maps. invoke builds a fresh copy through create and runs
 * invokeSuspend directly; that body never suspends, so the query and list building finish in one
 * pass. Only the reply is handed over: a ResultReplier is posted to the channel's mainHandler,
 * which calls result.success when that handler runs it.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.db.migrations.FavoriteItem;
import app.favorites.FavoritesRepository;

public final class FavoritesQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileFlutterChannel this$0;
    public final MethodChannel.Result $result;

    public FavoritesQuery(FileFlutterChannel fileFlutterChannel, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.this$0 = fileFlutterChannel;
        this.$result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FavoritesQuery(this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Each invocation works on a new instance carrying the same channel and result. Unit is
        // passed as the resume value, which throwOnFailure lets through.
        FavoritesQuery query = (FavoritesQuery) create((CoroutineScope) obj, (Continuation) obj1);
        Unit unit = Unit.INSTANCE;
        query.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable favorites = FavoritesRepository.getAll();
        // arrayList is the list sent to Flutter; arrayList2 only receives the Boolean results of
        // the add calls.
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(favorites, 10));
        for (FavoriteItem favoriteItem : (Iterable<FavoriteItem>) favorites) {
            int id = favoriteItem.id;
            Integer integer = new Integer(id);
            Pair favoriteId = new Pair("favoriteId", integer);
            int sourceType = Constants2.sourceType;
            Pair source = new Pair("source", favoriteItem.source);
            Pair identifier = new Pair("identifier", favoriteItem.identifier);
            Pair path = new Pair("path", favoriteItem.path);
            Pair fileId = new Pair("fileId", favoriteItem.fileId);
            Pair name = new Pair("name", favoriteItem.name);
            // Every entry reports isDirectory as true, whatever the stored item is.
            Boolean isDirectory = Boolean.TRUE;
            arrayList2.add(Boolean.valueOf(arrayList.add(MapsKt.mapOf(favoriteId, source, identifier, path, fileId, name, new Pair("isDirectory", isDirectory)))));
        }
        // Kind 0 makes the replier call success with the finished list.
        this.this$0.mainHandler.post(new ResultReplier(this.$result, arrayList, 0));
        return Unit.INSTANCE;
    }
}
