/*
 * Coroutine body that reads the stored artwork thumbnail for one tag-cache row and posts it back
 * to the pending Flutter call. It queries the artworkThumbnail column directly through the Room
 * database of the tag-cache DAO. The bytes, or null, go to the channel's main-thread handler
 * inside a ByteReplyTask.
 */
package app.bridge2;

import android.database.Cursor;
import android.os.Handler;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import me.tortalor.capricciolib.file.tagcache.db.TagCacheDatabase;

import app.library.ByteReplyTask;
import app.tagcache.FileTagCache;
import app.tagcache.dao.TagCacheDatabaseAccess;

public final class ThumbnailLoadTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MethodChannel.Result $result;
    public final Integer $tagCacheId;
    public final FileFlutterChannel this$0;

    public ThumbnailLoadTask(Integer num, FileFlutterChannel fileFlutterChannel, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$tagCacheId = num;
        this.this$0 = fileFlutterChannel;
        this.$result = result;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ThumbnailLoadTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThumbnailLoadTask(this.$tagCacheId, this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Handler handler = FileTagCache.handler;
        // Unboxing the Integer argument throws NullPointerException when no id was supplied.
        int tagCacheId = this.$tagCacheId;
        TagCacheDatabase tagCacheDatabase = FileTagCache.database;
        byte[] bArr = null;
        // A missing database or a disabled cache skips the query and answers null.
        if (tagCacheDatabase != null && FileTagCache.enabled) {
            TagCacheDatabaseAccess tagCacheDatabaseAccess = tagCacheDatabase.tagCacheDao();
            if (tagCacheDatabaseAccess != null) {
                // The single placeholder is bound at index 1 below, and LIMIT 1 keeps the result
                // to at most one row.
                RoomSQLiteQuery acquire = RoomSQLiteQuery.b(1, "SELECT artworkThumbnail FROM tagCache WHERE tagCacheId = ? LIMIT 1");
                acquire.bindLong(1, tagCacheId);
                RoomDatabase cacheRoomDatabase = (RoomDatabase) tagCacheDatabaseAccess.database;
                cacheRoomDatabase.assertNotSuspendingTransaction();
                Cursor query = cacheRoomDatabase.query(acquire, null);
                try {
                    // Having no row, or a NULL thumbnail column, leaves bArr null, so the reply is
                    // null in both cases.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        bArr = query.getBlob(0);
                    }
                } finally {
                    // Closing the cursor and releasing the query still run if reading the blob
                    // throws.
                    query.close();
                    acquire.release();
                }
            }
        }
        this.this$0.mainHandler.post(new ByteReplyTask(this.$result, bArr, 4));
        return Unit.INSTANCE;
    }
}
